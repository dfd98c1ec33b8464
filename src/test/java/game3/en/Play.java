/*
 * Starts the app under Robolectric and drives it through Player, which sends key and touch events
 * into the activity and its view, then alternates real sleeps with main-looper idling so that both
 * the game's own thread and the Android main thread make progress. The play test reads the -Dplay
 * steps, splits them with steps(), runs each through Player.step, and after start-up and every
 * step saves the virtual screen and prints the game state read by reflection.
 */
package game3.en;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.cn.quademex.MIDPTestRunner;
import com.cn.quademex.core.DeviceManager;
import com.cn.quademex.plugin.vd.DefaultVirtualDevice;

/**
 * The run command: starts GD3App_en as Android starts it and plays the steps of -Dplay (keys, tap:x,y in game-screen
 * coordinates, wait:ms), writing what the player sees after each step to target/play/NNN.png.
 * Not named like a test, so a plain test run leaves it out; tests use its helpers.
 */
@RunWith(MIDPTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class Play {

	/**
	 * Step names mapped to Android key codes; key() unboxes the lookup, so an unknown name throws
	 * NullPointerException.
	 */
	static final Map<String, Integer> KEYS = new HashMap<String, Integer>();
	static {
		KEYS.put("UP", KeyEvent.KEYCODE_DPAD_UP);
		KEYS.put("DOWN", KeyEvent.KEYCODE_DPAD_DOWN);
		KEYS.put("LEFT", KeyEvent.KEYCODE_DPAD_LEFT);
		KEYS.put("RIGHT", KeyEvent.KEYCODE_DPAD_RIGHT);
		KEYS.put("OK", KeyEvent.KEYCODE_DPAD_CENTER);
		KEYS.put("SOFT1", KeyEvent.KEYCODE_ENTER);
		KEYS.put("SOFT2", KeyEvent.KEYCODE_SOFT_RIGHT);
		KEYS.put("STAR", KeyEvent.KEYCODE_STAR);
		KEYS.put("POUND", KeyEvent.KEYCODE_POUND);
		KEYS.put("BACK", KeyEvent.KEYCODE_BACK);
		KEYS.put("MENU", KeyEvent.KEYCODE_MENU);
		for (int i = 0; i <= 9; i++) {
			// KEYCODE_0 to KEYCODE_9 are consecutive, so NUM3 maps to KEYCODE_0 + 3.
			KEYS.put("NUM" + i, KeyEvent.KEYCODE_0 + i);
		}
	}

	/** The running app and the steps played on it; tests drive the game through it as a player would. */
	public static class Player {
		public final ActivityController<GD3App_en> controller;
		public final GD3App_en activity;

		public Player() {
			// setup() runs create, start, post-create, resume and visible, so the activity is on
			// screen as it would be after a launch.
			controller = Robolectric.buildActivity(GD3App_en.class).setup();
			activity = controller.get();
			// 300 ms lets start-up get under way before any step is sent.
			waitMs(300);
		}

		/** Lets the game's thread run for ms of real time while the main looper runs what it is handed. */
		public void waitMs(long ms) {
			// Measured in wall-clock time, because idleFor advances Robolectric's clock and not
			// real time, while the game thread runs in real time.
			long end = System.currentTimeMillis() + ms;
			// A do-while, so even ms of 0 sleeps and idles once.
			do {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					// An interrupt ends the wait at once.
					return;
				}
				// Each 10 ms slice both sleeps and advances the main looper by 10 ms, so the two
				// clocks move roughly together and posted work runs as it falls due.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			} while (System.currentTimeMillis() < end);
		}

		public void key(String name) {
			int code = KEYS.get(name);
			long t = SystemClock.uptimeMillis();
			// Both events share the down time t; the up takes the current uptime as its event
			// time, as a real key would.
			activity.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, code, 0));
			// The key is held for 120 ms, then the 250 ms after release let the game react before
			// the next step.
			waitMs(120);
			activity.dispatchKeyEvent(new KeyEvent(t, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, code, 0));
			waitMs(250);
		}

		/** A tap at game-screen coordinates, sent to the view on screen where the virtual device shows that point. */
		public void tap(int x, int y) {
			View view = DeviceManager.device.getSurfaceUpdater().getSurfaceView();
			// Game point to view pixel: offset plus coordinate times scale. CanvasInputTest's
			// mapping of view x 400 to game x 200 fits a scale of 2 with no offset, under which
			// tap(25,215) lands at (50,430).
			float vx = DefaultVirtualDevice.screenX + x * DefaultVirtualDevice.widthS;
			float vy = DefaultVirtualDevice.screenY + y * DefaultVirtualDevice.heightS;
			long t = SystemClock.uptimeMillis();
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, vx, vy, 0));
			waitMs(80);
			view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, vx, vy, 0));
			waitMs(250);
		}

		public void step(String step) {
			if (step.startsWith("wait:")) {
				// Takes a whole number of ms; anything else throws NumberFormatException.
				waitMs(Long.parseLong(step.substring(5)));
			} else if (step.startsWith("tap:")) {
				// steps() has joined the two numbers with ';', while '/' or whitespace are also
				// accepted when a step is passed directly; a tap with only one number fails with
				// an array index error.
				String[] xy = step.substring(4).split(";|/|\\s");
				tap(Integer.parseInt(xy[0].trim()), Integer.parseInt(xy[1].trim()));
			} else {
				// Any other step is a key name looked up in KEYS.
				key(step.trim());
			}
		}

		/** The 400x240 game screen as the virtual device shows it. */
		public Bitmap screen() {
			return DeviceManager.device.getSurfaceUpdater().getVirtualScreen();
		}

		/** The game's current state (CGame.gameState). */
		public int state() {
			try {
				// Looked up by name at run time; any failure, such as the class not being found or
				// the field not being a Number, gives -1.
				return ((Number) Class.forName("game.CGame").getField("gameState").get(null)).intValue();
			} catch (Exception e) {
				return -1;
			}
		}

		public void save(File file) throws Exception {
			// mkdirs creates target/play on the first save; files left by an earlier run are
			// overwritten number by number.
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			// PNG is lossless, so the quality value of 100 has no effect.
			screen().compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		}
	}

	/** Splits "OK,wait:500,tap:300,180" into steps; a tap keeps its two numbers together. */
	static String[] steps(String play) {
		// Traced: "OK,wait:500,tap: 300 , 180" becomes "OK,wait:500,tap:300;180" and splits to OK,
		// wait:500 and tap:300;180. Without the rewrite, the comma between the tap's numbers would
		// split it in two.
		return play.replaceAll("tap:\\s*(\\d+)\\s*,\\s*(\\d+)", "tap:$1;$2").split(",");
	}

	@Test
	public void play() throws Exception {
		// Without -Dplay the string is empty, which splits to one empty step that the loop skips,
		// so only 000.png is written.
		String play = System.getProperty("play", "");
		Player player = new Player();
		int n = 0;
		// Frame 000 is the screen right after start-up, before any step.
		player.save(new File(String.format("target/play/%03d.png", n)));
		System.out.println(String.format("%03d start state=%d", n, player.state()));
		for (String step : steps(play)) {
			if (step.trim().isEmpty()) {
				continue;
			}
			player.step(step.trim());
			// n counts only steps that ran, so skipped empty entries leave no gap in the file
			// numbers.
			n++;
			player.save(new File(String.format("target/play/%03d.png", n)));
			System.out.println(String.format("%03d %s state=%d", n, step.trim(), player.state()));
		}
	}
}
