package com.cn.quademex.util;

import java.util.Vector;

/**
 * Hands out up to maxCount + 1 created objects, then blocks callers until an object is returned.
 */
public abstract class ObjectPool<T> {
	private int currentNum;
	private Vector<T> pool;
	private T currentObj;
	private int maxCount;
	private int minCount;

	public ObjectPool(int minCount, int maxCount) {
		this.currentNum = 0;
		this.pool = new Vector<T>();
		this.minCount = minCount;
		this.maxCount = maxCount;
	}

	/**
	 * A new object is created while the pool holds minCount or fewer entries and the creation
	 * limit is not passed. Synchronized, so the count and the handed-out object belong to one caller.
	 */
	public synchronized T getObject() {
		if (this.pool.size() <= this.minCount) {
			if (this.currentNum <= this.maxCount) {
				currentObj = createObject();
				this.currentNum++;
			} else {
				synchronized (this) {
					try {
						do
							wait();
						while (this.pool.isEmpty());
					} catch (InterruptedException e) {
						System.out.println(e.getMessage());
						e.printStackTrace();
						// Keeps the interrupt for the caller and hands out nothing.
						Thread.currentThread().interrupt();
						return null;
					}
					// Takes the first pooled element out, so no other caller receives it.
					currentObj = this.pool.remove(0);
				}
			}
		} else
			currentObj = this.pool.remove(0);

		return currentObj;
	}

	/**
	 * Called only by getObject to make new instances.
	 */
	abstract public T createObject();

	/**
	 * Adds the object before waking waiting callers, so a woken caller can see it.
	 */
	public void returnObject(T obj) {
		this.pool.addElement(obj);
		synchronized (this) {
			notifyAll();
		}
	}
}
