/*
 * Builds the DefaultVirtualDevice and wires the game view's key and touch listeners to static
 * listener lists that plugins fill through the add methods. Trackball events and drawing arrive
 * from outside through onTrackballEvent and onDraw. The lists and layers are shared static state
 * that outlives any one view: they stay filled until recycle empties them, and the listeners set
 * on the view keep iterating whatever the lists then hold. loadVirtualDevice must run after
 * DeviceManager.device exists, since it asks that device for its surface view.
 */
package com.cn.quademex.core;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.cn.quademex.plugin.VirtualDevice;
import com.cn.quademex.plugin.vd.DefaultVirtualDevice;

import java.io.IOException;
import java.util.Vector;

/**
 * Loads the virtual device and hands it the Android key, touch, gesture and trackball events of
 * the game view; draws its layers onto the view's surface.
 */
public final class VirtualDeviceManager {
	public static final String LOG_TAG = "VirtualDeviceManager";

	/**
	 * Set by loadVirtualDevice and kept even when onCreate throws, so a device whose loading
	 * failed still stays assigned here.
	 */
	public static VirtualDevice virtualDevice;

	/**
	 * Each add method skips an object already in its list (by equals), so registering a listener
	 * twice still gives one call per event; dispatch follows the order of adding.
	 */
	private static final Vector<VirtualDevice.KeyEventListener> KEY_EVENT_LISTENERS = new Vector<VirtualDevice.KeyEventListener>();
	private static final Vector<VirtualDevice.MotionEventListener> MOTION_EVENT_LISTENERS = new Vector<VirtualDevice.MotionEventListener>();
	private static final Vector<VirtualDevice.SimpleGestureEventListener> SIMPLE_GESTURE_EVENT_LISTENERS = new Vector<VirtualDevice.SimpleGestureEventListener>();
	private static final Vector<VirtualDevice.TrackballEventListener> TRACKBALL_EVENT_LISTENERS = new Vector<VirtualDevice.TrackballEventListener>();
	private static final Vector<VirtualDevice.Layer> LAYERS = new Vector<VirtualDevice.Layer>();

	/**
	 * Needs the device loaded: the virtual device reads its screen buffer, and the listeners go
	 * on the device's view.
	 */
	public static void loadVirtualDevice(Activity activity) {
		virtualDevice = new DefaultVirtualDevice();
		try {
			// A failing onCreate is only logged; the view listeners below are installed
			// regardless.
			virtualDevice.onCreate(null);
		} catch (IOException e) {
			Log.w(LOG_TAG, e.toString());
		}
		View view = DeviceManager.device.getSurfaceUpdater().getSurfaceView();
		view.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Listeners are asked in the order added and the first that returns true ends the
				// loop, so later listeners never see a key an earlier one consumed; false lets the
				// view handle the key as usual.
				for (VirtualDevice.KeyEventListener listener : KEY_EVENT_LISTENERS) {
					if (listener.onKey(event)) {
						return true;
					}
				}
				return false;
			}
		});
		final GestureDetector gestureDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {

			@Override
			public boolean onDown(MotionEvent event) {
				boolean handled = false;
				for (VirtualDevice.SimpleGestureEventListener listener : SIMPLE_GESTURE_EVENT_LISTENERS) {
					// The |= calls every listener even after one has handled the gesture, unlike
					// the key loop; the result is true if any did, and scroll and fling below work
					// the same way.
					handled |= listener.onDown(event);
				}
				return handled;
			}

			@Override
			public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
				boolean handled = false;
				for (VirtualDevice.SimpleGestureEventListener listener : SIMPLE_GESTURE_EVENT_LISTENERS) {
					handled |= listener.onScroll(event1, event2, distanceX, distanceY);
				}
				return handled;
			}

			@Override
			public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
				boolean handled = false;
				for (VirtualDevice.SimpleGestureEventListener listener : SIMPLE_GESTURE_EVENT_LISTENERS) {
					handled |= listener.onFling(event1, event2, velocityX, velocityY);
				}
				return handled;
			}
		});
		view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The detector sees the event first, then every motion listener; neither result is
				// used.
				gestureDetector.onTouchEvent(event);
				for (VirtualDevice.MotionEventListener listener : MOTION_EVENT_LISTENERS) {
					listener.onTouch(event);
				}
				// Always true: the touch is consumed even with no listeners, which also keeps the
				// move and up events of the gesture coming to this listener and its detector.
				return true;
			}
		});
	}

	public static void addKeyEventListener(VirtualDevice.KeyEventListener listener) {
		if (!KEY_EVENT_LISTENERS.contains(listener)) {
			KEY_EVENT_LISTENERS.add(listener);
		}
	}

	public static void addMotionEventListener(VirtualDevice.MotionEventListener listener) {
		if (!MOTION_EVENT_LISTENERS.contains(listener)) {
			MOTION_EVENT_LISTENERS.add(listener);
		}
	}

	public static void addSimpleGestureEventListener(VirtualDevice.SimpleGestureEventListener listener) {
		if (!SIMPLE_GESTURE_EVENT_LISTENERS.contains(listener)) {
			SIMPLE_GESTURE_EVENT_LISTENERS.add(listener);
		}
	}

	public static void addTrackballEventListener(VirtualDevice.TrackballEventListener listener) {
		if (!TRACKBALL_EVENT_LISTENERS.contains(listener)) {
			TRACKBALL_EVENT_LISTENERS.add(listener);
		}
	}

	/**
	 * Layers draw in the order added, so a later layer paints over an earlier one.
	 */
	public static void addLayer(VirtualDevice.Layer layer) {
		if (!LAYERS.contains(layer)) {
			LAYERS.add(layer);
		}
	}

	/** Draws every layer in the order added; rect null means the whole screen. */
	public static void onDraw(Canvas canvas, Rect rect) {
		for (VirtualDevice.Layer layer : LAYERS) {
			layer.onDraw(canvas, rect);
		}
	}

	/**
	 * Every trackball listener is called; the result is true when at least one handled the event.
	 */
	public static boolean onTrackballEvent(MotionEvent event) {
		boolean handled = false;
		for (VirtualDevice.TrackballEventListener listener : TRACKBALL_EVENT_LISTENERS) {
			handled |= listener.onTrackballEvent(event);
		}
		return handled;
	}

	/**
	 * Empties the lists but leaves virtualDevice and the view's listeners in place; those then
	 * find nothing to call, so key events fall through to the view while touches are still
	 * consumed.
	 */
	public static void recycle() {
		KEY_EVENT_LISTENERS.clear();
		MOTION_EVENT_LISTENERS.clear();
		SIMPLE_GESTURE_EVENT_LISTENERS.clear();
		TRACKBALL_EVENT_LISTENERS.clear();
		LAYERS.clear();
	}
}
