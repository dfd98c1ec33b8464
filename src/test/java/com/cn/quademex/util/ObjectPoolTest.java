/*
 * Tests ObjectPool with a subclass that counts creations and can hold the first one open. The
 * checks are that returned objects are handed out once each and that concurrent takers never
 * create past the limit.
 */
package com.cn.quademex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class ObjectPoolTest {

	final AtomicInteger made = new AtomicInteger();
	final CountDownLatch inCreate = new CountDownLatch(1);
	final CountDownLatch letGo = new CountDownLatch(1);
	/** At most one object; the first creation waits for letGo. */
	final ObjectPool<Object> pool = new ObjectPool<Object>(0, 0) {
		public Object createObject() {
			if (made.incrementAndGet() == 1) {
				inCreate.countDown();
				try {
					letGo.await();
				} catch (InterruptedException e) {
				}
			}
			return new Object();
		}
	};

	@Test
	public void returnedObjectsGoToOneCallerEach() {
		pool.returnObject("a");
		pool.returnObject("b");
		assertNotSame(pool.getObject(), pool.getObject());
	}

	@Test
	public void twoCallersAtOnceStayWithinTheLimit() throws Exception {
		new Thread() {
			public void run() {
				pool.getObject();
			}
		}.start();
		// From here the first creation is in progress and holds the pool's only slot.
		inCreate.await();
		Thread second = new Thread() {
			public void run() {
				pool.getObject();
			}
		};
		second.start();
		second.join(300);
		letGo.countDown();
		// The interrupt lets second leave a wait inside getObject if it is still in one.
		second.interrupt();
		assertEquals(1, made.get());
	}
}
