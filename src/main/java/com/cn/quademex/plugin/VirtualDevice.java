/*
 * Describes the platform-side screen host: lifecycle, where onCreate may fail with IOException;
 * screen scaling and size queries; and switchable features named by the negative ids in
 * VirtualDeviceFeatureList. Nested listener interfaces take raw MotionEvent, KeyEvent and sensor
 * input, and Layer draws onto a Canvas from a source rectangle.
 */
package com.cn.quademex.plugin;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.SensorEventListener;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.IOException;
import java.util.Properties;

public interface VirtualDevice {

	public void onCreate(Properties props) throws IOException;
	
	public void onDestroy() ;
	
	public void scaleScreen(int width,int height);
	
	public int getFullWidth();
	public int getFullHeight();
	
	public int getDeviceOrientation();

	public static interface MotionEventListener {
		boolean onTouch(MotionEvent event);
	}

	public static interface TrackballEventListener {
		boolean onTrackballEvent(MotionEvent event);
	}

	public static interface KeyEventListener {
		boolean onKey(KeyEvent event);
	}
	
	/**
	 * Adds an init step on top of the platform SensorEventListener callbacks.
	 */
	public static interface SensorChangeEventListener  extends SensorEventListener{
		
		public void  init();
	}
	
	

	/**
	 * The four GESTURE_SLIDE constants number the directions 1 to 4; the callbacks take the same
	 * arguments as the platform gesture detector's down, scroll and fling methods.
	 */
	public static interface SimpleGestureEventListener {
		public static final int GESTURE_SLIDE_UP = 1;
		public static final int GESTURE_SLIDE_DOWN = 2;
		public static final int GESTURE_SLIDE_LEFT = 3;
		public static final int GESTURE_SLIDE_RIGHT = 4;

		boolean onDown(MotionEvent event);

		boolean onScroll(MotionEvent event1, MotionEvent event2,
				float distanceX, float distanceY);

		boolean onFling(MotionEvent event1, MotionEvent event2,
				float velocityX, float velocityY);

	}

	public static interface Layer {
		void onDraw(Canvas canvas, Rect srcRect);
	}

	public static interface VirtualDeviceFeatureList {
		/**
		 * Ids -13 to -16, passed to isFeatureOn, turnOnFeature and turnOffFeature.
		 */
		static final int SMOOTHSCALE = -13;		
		static final int VIRTUALKEYBOARD = -14;	
		static final int ACCELEROMETERS = -15;	
		static final int AUDIO = -16;
	}

	public boolean isFeatureOn(int featureID) ;
	public void turnOnFeature(int featureID);
	public void turnOffFeature(int featureID) ;

}
