/*
 * Puts a Recorder canvas in the game's place and sends Android touch and key events through the
 * real view and activity, checking which MIDP callbacks reach it and in what order. The expected
 * lists pin down how view pixels map to game pixels, which key codes arrive, and that a key's
 * release is not sent again when the key is pressed again and held.
 */
package game3.en;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.cn.quademex.MIDPTestRunner;
import com.cn.quademex.core.DeviceManager;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import game.CMIDlet;

@RunWith(MIDPTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class CanvasInputTest {

	/** Put in the game's place, it writes down what reaches it. */
	static class Recorder extends Canvas {
		/**
		 * A Vector, so adds from the thread that delivers events and the test's read of the list
		 * are synchronized.
		 */
		final List<String> events = new Vector<String>();

		protected void paint(Graphics g) {
		}

		protected void keyPressed(int keyCode) {
			events.add("press " + keyCode);
		}

		protected void keyReleased(int keyCode) {
			events.add("release " + keyCode);
		}

		protected void pointerPressed(int x, int y) {
			events.add("down " + x + "," + y);
		}

		protected void pointerReleased(int x, int y) {
			events.add("up " + x + "," + y);
		}
	}

	@Test
	public void touchesAndKeysReachTheCurrentCanvasAndASwipeKeyIsLetGo() {
		Play.Player player = new Play.Player();
		Recorder canvas = new Recorder();
		Display.getDisplay(CMIDlet.midlet).setCurrent(canvas);
		// A swipe to the right from the middle; the 400x240 game screen fills the 800x480 display.
		View view = DeviceManager.device.getSurfaceUpdater().getSurfaceView();
		// Each row is a touch action and its x in view pixels; y is fixed at 240 when the events
		// are built.
		int[][] touches = { { MotionEvent.ACTION_DOWN, 400 }, { MotionEvent.ACTION_MOVE, 440 }, { MotionEvent.ACTION_MOVE, 480 },
				{ MotionEvent.ACTION_UP, 480 } };
		long down = SystemClock.uptimeMillis();
		for (int[] touch : touches) {
			// All events share one down time, as a single gesture; y 240 in view pixels becomes
			// 120 on the game screen. pointerDragged is not recorded, so the moves leave no entry
			// of their own.
			view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), touch[0], touch[1], 240, 0));
			player.waitMs(30);
		}
		// A full press and release from player.key, which the expected list shows as press 1 and
		// release 1, so DPAD_UP reaches the canvas as key code 1.
		player.key("UP");
		// pressed again and held: the release of the first press is not sent again
		long t = SystemClock.uptimeMillis();
		// Only ACTION_DOWN is sent, so the key stays held; the 300 ms wait is long enough for any
		// release to have shown up in the list.
		player.activity.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP, 0));
		player.waitMs(300);
		// Traced: down at view 400,240 gives 200,120 and up at 480,240 gives 240,120; the
		// rightward swipe also yields key 54, pressed after the down and released after the up.
		assertEquals(Arrays.asList("down 200,120", "press 54", "up 240,120", "release 54", "press 1", "release 1", "press 1"),
				canvas.events);
	}

	@Test
	public void aKeyPressedAgainAtOnceAndHeldIsNotLetGo() {
		Play.Player player = new Play.Player();
		Recorder canvas = new Recorder();
		Display.getDisplay(CMIDlet.midlet).setCurrent(canvas);
		player.waitMs(100);
		long t = SystemClock.uptimeMillis();
		player.activity.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP, 0));
		player.activity.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP, 0));
		// Down, up and down again at the same instant must reach the canvas as a single press with
		// no release, because the key ends held.
		player.activity.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP, 0));
		player.waitMs(300);
		assertEquals(Arrays.asList("press 1"), canvas.events);
	}
}
