/*
 * Static state for a touch joystick, public and shared by every caller. Touch handling records
 * where a finger went down with pointpress and asks isPointInCenter whether that point may start a
 * swipe. The key the swipe holds is recorded with startHandleKeyBoard.
 */
package javax.microedition.lcdui;

import com.cn.quademex.plugin.vd.DefaultVirtualDevice;

/**
 * The gesture joystick: a swipe starting in the centre part of the view presses a direction key,
 * held until the finger is lifted.
 */
public class TouchHandle {
	/** True while a direction key pressed by a swipe is held. */
	public static boolean downcontor;
	/** Where the last touch went down, in screen coordinates. */
	public static int pressX;
	public static int pressY;
	/** The key the joystick holds, -1 for none. */
	public static int handleKey = -1;

	/**
	 * x and y are view coordinates; the centre part leaves out a border of a sixth of the view on
	 * each side, where the soft keys and buttons are.
	 */
	public static boolean isPointInCenter(int x, int y) {
		int width = DefaultVirtualDevice.deviceRect.width();
		int height = DefaultVirtualDevice.deviceRect.height();
		// A 480 by 320 view gives borders of 80 and 53, so x runs from 80 to 399 and y from 53 to
		// 266.
		return x >= width / 6 && x < width - width / 6 && y >= height / 6 && y < height - height / 6;
	}

	public static void pointpress(int x, int y) {
		pressX = x;
		pressY = y;
	}

	public static void startHandleKeyBoard(int keyCode) {
		handleKey = keyCode;
	}
}
