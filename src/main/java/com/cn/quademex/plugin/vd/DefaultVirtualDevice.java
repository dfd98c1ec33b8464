package com.cn.quademex.plugin.vd;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.cn.quademex.core.DeviceManager;
import com.cn.quademex.core.JavaApplicationManager;
import com.cn.quademex.core.JoyLibActivity;
import com.cn.quademex.core.OptionMenuManager;
import com.cn.quademex.core.VirtualDeviceManager;
import com.cn.quademex.plugin.VirtualDevice;
import com.cn.quademex.util.OptionMenuItem;

import java.io.IOException;
import java.util.Properties;

import javax.microedition.lcdui.TouchHandle;

/**
 * Default {@link VirtualDevice} implement
 * 
 */
public class DefaultVirtualDevice implements VirtualDevice {
	public static final String LOG_TAG = "VirtualDevice";
	/**
	 * Cached screen output buffer for framework
	 */
	private static Bitmap screenBuffer;
	/**
	 * Default virtual device screen width
	 */
	public static int screenWidth;
	/**
	 * Default virtual device screen height
	 */
	public static int screenHeight;
	/**
	 * Translate virtual screen coordinates to device screen coordinates factor
	 * in x
	 */
	public static float widthS;
	/**
	 * Translate virtual screen coordinates to device screen coordinates factor
	 * in y
	 */
	public static float heightS;
	/**
	 * Output rect
	 */
	public static final Rect targetRect = new Rect();
	/**
	 * Android device rect
	 */
	public static final Rect deviceRect = new Rect();
	/**
	 * Default virtual device screen start coordinates in x
	 */
	public static int screenX;
	/**
	 * Default virtual device screen start coordinates in y
	 */
	public static int screenY;
	/**
	 * Use filter for smooth scale
	 */
	private static final Paint scalePaint = new Paint();
	/**
	 * Physical keyboard state{@link KeyEvent.ACTION_DOWN}
	 * {@link KeyEvent.ACTION_UP}
	 */
	final static boolean[] PHYSICAL_KEY_STATES = new boolean[64];
	public static final KeyEventListener PHYSICAL_KEY_EVENT_LISTENER = new KeyEventListener() {

		public static final int LONGPRESS_INTERVAL = 120;
		int lastReleaseKeycode = 0;
		long lastReleaseTime = 0;
		// Background loop that sends delayed key releases. It starts on the first key event and
		// never ends; onKey only checks isAlive() before calling start().
		private final Thread keyStateDaemon = new Thread() {

			@Override
			public void run() {
				while (true) {
					// Runs every 40 ms and sends the release for the last ACTION_UP key only after
					// 120 ms have passed since that event. A quick re-press of the same key in
					// that window clears the waiting release, so the press is not split into
					// release and press.
					synchronized (PHYSICAL_KEY_STATES) {
						if (PHYSICAL_KEY_STATES[Math.abs(lastReleaseKeycode)] && lastReleaseKeycode != 0 && SystemClock.uptimeMillis() - lastReleaseTime >= LONGPRESS_INTERVAL) {
							DeviceManager.device.keyReleased(lastReleaseKeycode);
							Log.d(LOG_TAG, "Dispatch physical key event type: UP [" + lastReleaseKeycode + "]");
							PHYSICAL_KEY_STATES[Math.abs(lastReleaseKeycode)] = false;
						}
					}
					SystemClock.sleep(40);
				}
			}
		};

		/**
		 * Virtual device physical keyboard event
		 * 
		 * @see KeyEvent.KEYCODE_BACK
		 */
		@Override
		public boolean onKey(KeyEvent event) {
			if (!keyStateDaemon.isAlive()) {
				keyStateDaemon.start();
				Log.d(LOG_TAG, "Dispatch physical key state daemon thread start.");
			}
			final int type = event.getAction();
	

			// When a host activity exists, BACK always opens the exit dialog and never reaches the
			// virtual device. Without a host activity it falls through to normal translation.
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				JoyLibActivity joylibAct = JoyLibActivity.getHostActivity();
				if(joylibAct != null){
					joylibAct.showExit();
					return true;
				}
			}

			final int keyCode = DeviceManager.device.transNativeKeyCode(event.getKeyCode());
			final long eventTime = event.getEventTime();
			// Keycodes may be negative, so the state table is indexed by absolute value. Codes
			// with an absolute value of 64 or more, and code 0, count as unhandled.
			final int absKeyCode = Math.abs(keyCode);
			boolean handled = true;
			// Ignore the unknown keycode
			if (keyCode == 0 || absKeyCode >= PHYSICAL_KEY_STATES.length) {
				handled = false;
			} else {
				switch (type) {
				case KeyEvent.ACTION_DOWN:
					// The first DOWN for a keycode marks it held and sends keyPressed. Later DOWNs
					// while it is held become repeats, or are dropped if the device has no repeat
					// events.
					synchronized (PHYSICAL_KEY_STATES) {
						// A release of an earlier press of this key, sent or still waiting, is not sent for this one.
						if (lastReleaseKeycode == keyCode) lastReleaseKeycode = 0;
						if (!PHYSICAL_KEY_STATES[absKeyCode]) {
							PHYSICAL_KEY_STATES[absKeyCode] = true;
							DeviceManager.device.keyPressed(keyCode);
							Log.d(LOG_TAG, "Dispatch physical key event type: DOWN [" + keyCode + "]");
							break;
						}
					}
					if (DeviceManager.device.hasRepeatEvents()) {
						DeviceManager.device.keyRepeated(keyCode);
						Log.d(LOG_TAG, "Dispatch physical key event type: REPEAT [" + keyCode + "]");
						break;
					}
					break;
				// Only the latest keycode and time are kept for the daemon, so a different key
				// still waiting for its release is released here first.
				case KeyEvent.ACTION_UP:
					synchronized (PHYSICAL_KEY_STATES) {
						if (lastReleaseKeycode != keyCode && lastReleaseKeycode != 0 && PHYSICAL_KEY_STATES[Math.abs(lastReleaseKeycode)]) {
							DeviceManager.device.keyReleased(lastReleaseKeycode);
							PHYSICAL_KEY_STATES[Math.abs(lastReleaseKeycode)] = false;
						}
						// Released later by the key state daemon
						lastReleaseTime = eventTime;
						lastReleaseKeycode = keyCode;
					}
					break;
				default:
					Log.d(LOG_TAG, "Unkown key event type:" + type + "[" + keyCode + "]");
					handled = false;
					break;
				}
			}
			return handled;
		}
	};
	public static final MotionEventListener MOTION_EVENT_LISTENER = new MotionEventListener() {

		@Override
		public boolean onTouch(MotionEvent event) {
			final int type = event.getAction();
			int x = (int) event.getX();
			int y = (int) event.getY();
			final int pointerCount = event.getPointerCount();
			boolean handled = true;
			// Only touches inside deviceRect are mapped to virtual coordinates. For example, with
			// screenX 0 and widthS 2.0, a device x of 300 becomes virtual x 150.
			if (deviceRect.contains(x, y)) {
				x = (int) ((x - screenX) / widthS);
				y = (int) ((y - screenY) / heightS);
				Log.d(LOG_TAG, "Pointer event type:" + type + "[" + x + "][" + y + "]");
				int spX[] = null;
				int spY[] = null;
				// The per-pointer arrays exist only when exactly two pointers are down, so the
				// second-pointer cases read index 1 only when it exists.
				if (pointerCount == 2) {
					spX = new int[pointerCount];
					spY = new int[pointerCount];
					for (int i = 0; i < pointerCount; i++) {
						spX[i] = (int) ((event.getX(i) - screenX) / widthS);
						spY[i] = (int) ((event.getY(i) - screenY) / heightS);
					}
					DeviceManager.device.getCurrentPointer(pointerCount, spX, spY);
				}
				switch (type) {
				case MotionEvent.ACTION_DOWN:
					DeviceManager.device.pointerPressed(x, y);
					break;
				case MotionEvent.ACTION_UP:
					DeviceManager.device.pointerReleased(x, y);
					// The key a swipe pressed is held until the finger is lifted.
					if (TouchHandle.downcontor) {
						TouchHandle.downcontor = false;
						DeviceManager.device.keyReleased(globalkeycode);
					}
					break;
				case MotionEvent.ACTION_MOVE:
					DeviceManager.device.pointerDragged(x, y);
					break;
				case MotionEvent.ACTION_POINTER_2_DOWN:
					if (spX != null && spX.length > 0 && spY != null && spY.length > 0) {
						DeviceManager.device.pointer2Pressed(spX[1], spY[1]);
					}
					break;
				case MotionEvent.ACTION_POINTER_2_UP:
					if (spX != null && spX.length > 0 && spY != null && spY.length > 0) {
						DeviceManager.device.pointer2Released(spX[1], spY[1]);
					}
					break;
				default:
					Log.d(LOG_TAG, "Unkown pointer event type:" + type + "[" + x + "][" + y + "]");
					break;
				}

			} else {
				// Touches outside the mapped area are passed on in raw device coordinates, not
				// virtual ones.
				DeviceManager.device.pointerNotInRect(x, y);
				Log.d(LOG_TAG, "Unkown pointer is not in rect:" + "[" + x + "][" + y + "]");
				handled = false;
			}
			return handled;
		}
	};
	public static int globalkeycode = -1;
	public static boolean mscroll = false;
	public static final SimpleGestureEventListener SIMPLE_GESTURE_EVENT_LISTENERS = new SimpleGestureEventListener() {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			boolean handled = false;
			Log.e("onScoll","e1.x"+e1.getRawX()+"e1.y"+e1.getRawY());
			Log.e("onScoll","e2.x"+e2.getRawX()+"e2.y"+e2.getRawY());
			int x = (int) e1.getX();
			int y = (int) e1.getY();
			int x1 = (int) e2.getX();
			int y1 = (int) e2.getY();
			Log.e("x", "x:"+ x);
			Log.e("y", "y:"+ y);
			Log.e("x1", "x1:"+ x1);
			Log.e("y1", "y1:"+ y1);
			// Once mscroll is set, no later scroll of the same touch is handled here, because the
			// inner check can never be true at that point; onDown clears it.
			if(mscroll == true){
				if(mscroll==false){
					handled=true;
				}
			}else{
			mscroll = true;
			
			Log.v("onScroll", "two?");
			if (e1.getAction() == MotionEvent.ACTION_DOWN && TouchHandle.isPointInCenter(x, y)) {
				// Scroll direction mapped to numeric keypad key codes ('6', '4', '8', '2')
				int scrollKeyCode = -1;
				// The scroll distance is the previous position minus the current one, so a
				// negative distanceX means the finger moved right. The larger axis picks the
				// direction, and exact diagonals map to no key.
				if (distanceX < 0 && distanceY > distanceX && distanceY < -distanceX) {
					scrollKeyCode = javax.microedition.lcdui.Canvas.KEY_NUM6;
				} else if (distanceX > 0 && distanceY > -distanceX && distanceY < distanceX) {
					scrollKeyCode = javax.microedition.lcdui.Canvas.KEY_NUM4;
				} else if (distanceY < 0 && distanceX > distanceY && distanceX < -distanceY) {
					scrollKeyCode = javax.microedition.lcdui.Canvas.KEY_NUM8;
				} else if (distanceY > 0 && distanceX > -distanceY && distanceX < distanceY) {
					scrollKeyCode = javax.microedition.lcdui.Canvas.KEY_NUM2;
				}
				if (scrollKeyCode != -1) {
					globalkeycode = scrollKeyCode;
					TouchHandle.downcontor=true;
					TouchHandle.startHandleKeyBoard(globalkeycode);
					DeviceManager.device.keyPressed(globalkeycode);
				}
				handled = true;
			}
			}
			return handled;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			return false;
		}

		@Override
		public boolean onDown(MotionEvent event) {
			boolean handled = false;
			final int type = event.getAction();
			int x = (int) event.getX();
			int y = (int) event.getY();
			// Sets up TouchHandle, but always returns false, so other gesture handling still runs;
			// the press itself is sent by the motion event listener.
			mscroll = false;
			if (deviceRect.contains(x, y)) {
				x = (int) ((x - screenX) / widthS);
				y = (int) ((y - screenY) / heightS);
				Log.d(LOG_TAG, "Pointer event type:" + type + "[" + x + "][" + y + "]");
				TouchHandle.pointpress(x,y);
				TouchHandle.startHandleKeyBoard(globalkeycode);
			}
			return handled;
		}
	};
	public static final TrackballEventListener TRACKBALL_EVENT_LISTENER = new TrackballEventListener() {

		@Override
		public boolean onTrackballEvent(MotionEvent event) {
			final int type = event.getAction();
			final int x = (int) event.getRawX();
			final int y = (int) event.getRawY();
			boolean handled = false;
			Log.d(LOG_TAG, "Trackball event type:" + type + "[" + x + "][" + y + "]");
			return handled;
		}
	};

	public static final Layer V_SCREEN = new Layer() {
		private final Rect clip = new Rect();

		@Override
		public void onDraw(Canvas canvas, Rect rect) {
			// Nothing is drawn until setupScreen has set the buffer.
			if (screenBuffer != null) {
				// Save current state
				canvas.save();
				// Move to the device screen's start coordinates
				canvas.translate(screenX, screenY);
				if (rect != null) {
					// The dirty rect is in virtual coordinates. It is scaled to device pixels, for
					// example a right edge of 120 with widthS 1.5 becomes 180.
					clip.left = (int) (rect.left * widthS);
					clip.top = (int) (rect.top * heightS);
					clip.right = (int) (rect.right * widthS);
					clip.bottom = (int) (rect.bottom * heightS);
					canvas.clipRect(clip);
				}
				// Exact 1:1 scale skips the scaled drawBitmap call. Filtering applies only when
				// smoothScale is on.
				if (widthS == 1.0f && heightS == 1.0f) {
					// Draw without stretching the output image
					canvas.drawBitmap(screenBuffer, 0, 0, null);
				} else {
					// Draw with stretching the output image
					canvas.drawBitmap(screenBuffer, null, targetRect, smoothScale ? scalePaint : null);
				}
				// Reset state
				canvas.restore();
			}
		}
	};

	@Override
	public void onCreate(Properties deviceProp) throws IOException {
		// The origin must be set before scaleScreen, because deviceRect is built from screenX and
		// screenY.
		screenX = 0;
		screenY = 0;
		// setupScreen first scales to the buffer size, which gives factors of 1.0. The next call
		// then sets the real device-to-buffer factors.
		setupScreen();
		// Default use device size to initialize
		scaleScreen(getFullWidth(), getFullHeight());
		VirtualDeviceManager.addKeyEventListener(PHYSICAL_KEY_EVENT_LISTENER);
		if (DeviceManager.device.hasPointerEvents()) {
			VirtualDeviceManager.addMotionEventListener(MOTION_EVENT_LISTENER);
		}
		VirtualDeviceManager.addTrackballEventListener(TRACKBALL_EVENT_LISTENER);
		VirtualDeviceManager.addSimpleGestureEventListener(SIMPLE_GESTURE_EVENT_LISTENERS);
		VirtualDeviceManager.addLayer(V_SCREEN);
		OptionMenuManager.addOptionMenuItem(SMOOTH_SCALE_OPTIONMENU_ITEM);
		Log.d(LOG_TAG, "Device properties loading complete . Screen width is " + targetRect.width() + " and height is " + targetRect.height());
	}

	/**
	 * Called device advance setup operation.
	 */
	public void setupScreen() {
		// Alloc the framework screen buffer
		screenBuffer = DeviceManager.device.getSurfaceUpdater().getVirtualScreen();
		// screenWidth and screenHeight hold the virtual buffer size and are the denominators of
		// widthS and heightS.
		screenWidth = screenBuffer.getWidth();
		screenHeight = screenBuffer.getHeight();
		scaleScreen(screenWidth, screenHeight);
		scalePaint.setFilterBitmap(true);
	}

	/**
	 * Get Android device volume
	 * 
	 * @return int the current music stream volume
	 */
	public int deviceVolume() {
		AudioManager audioManager = (AudioManager) JavaApplicationManager
				.getInstance().getAndroidActivityProxy().getActivity()
				.getSystemService(Context.AUDIO_SERVICE);
		return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	@Override
	public void onDestroy() {
		VirtualDeviceManager.recycle();
	}

	@Override
	public int getDeviceOrientation() {
		return 4;
	}

	@Override
	public int getFullWidth() {
		return JavaApplicationManager.getInstance().getAndroidActivityProxy().getActivity().getWindowManager().getDefaultDisplay().getWidth();
	}

	@Override
	public int getFullHeight() {
		return JavaApplicationManager.getInstance().getAndroidActivityProxy().getActivity().getWindowManager().getDefaultDisplay().getHeight();
	}

	/**
	 * Parameters hide the static fields. Here they are the output size in device pixels, while the
	 * static fields keep the virtual size. For example, 480 output over a 240 buffer gives widthS
	 * 2.0.
	 */
	@Override
	public void scaleScreen(int screenWidth, int screenHeight) {
		targetRect.right = screenWidth;
		targetRect.bottom = screenHeight;
		deviceRect.left = screenX;
		deviceRect.top = screenY;
		deviceRect.right = screenX + screenWidth;
		deviceRect.bottom = screenY + screenHeight;
		DefaultVirtualDevice.widthS = screenWidth / (float) DefaultVirtualDevice.screenWidth;
		DefaultVirtualDevice.heightS = screenHeight / (float) DefaultVirtualDevice.screenHeight;
	}

	public static boolean smoothScale = false;
	public final OptionMenuItem SMOOTH_SCALE_OPTIONMENU_ITEM = new OptionMenuItem() {

		@Override
		public void onSelect() {
			// Feature -13 is the only one this device knows. It switches smoothScale.
			if (isFeatureOn(VirtualDeviceFeatureList.SMOOTHSCALE)) {
				turnOffFeature(VirtualDeviceFeatureList.SMOOTHSCALE);
			} else {
				turnOnFeature(VirtualDeviceFeatureList.SMOOTHSCALE);
			}
		}

		@Override
		public String getString() {
			// The label names the mode that selecting the item would switch to.
			return isFeatureOn(VirtualDeviceFeatureList.SMOOTHSCALE) ? "High performance" : "High quality";
		}

		@Override
		public int getId() {
			return OptionMenuManager.OPTION_MENU_ITEM_SMOOTHSCALE;
		}
	};
	public static final String[] realKeyState = { "DOWN", "UP" };

	@Override
	public void turnOnFeature(int FeatureID) {
		if (FeatureID == VirtualDeviceFeatureList.SMOOTHSCALE) {
			smoothScale = true;
		} else {
			Log.w(LOG_TAG, "Turn on invalid Virtual Device Feature:" + FeatureID);
		}
	}

	@Override
	public void turnOffFeature(int FeatureID) {
		if (FeatureID == VirtualDeviceFeatureList.SMOOTHSCALE) {
			smoothScale = false;
		} else {
			Log.w(LOG_TAG, "Turn off invalid Virtual Device Feature:" + FeatureID);
		}
	}

	@Override
	public boolean isFeatureOn(int FeatureID) {
		return FeatureID == VirtualDeviceFeatureList.SMOOTHSCALE ? smoothScale : false;
	}
}
