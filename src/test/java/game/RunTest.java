/*
 * Compares how fast the hero moves to the right when walking and when running, using real key
 * events sent to the activity. step holds right for half a second, after a quick first tap when
 * running. It keeps the highest move speed seen while the hero was in the state being measured.
 */
package game;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.cn.quademex.MIDPTestRunner;

import game3.en.Play;

@RunWith(MIDPTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class RunTest {

	private static void right(Play.Player player, int action) {
		long t = SystemClock.uptimeMillis();
		// The down time and event time are both the current uptime, and the repeat count is 0.
		player.activity.dispatchKeyEvent(new KeyEvent(t, t, action, KeyEvent.KEYCODE_DPAD_RIGHT, 0));
	}

	/**
	 * Holds right for half a second, after a quick first tap when run, and gives the hero's step a frame seen in
	 * state (an enemy's blow may cut the state short), 0 if the hero never was in it.
	 */
	private static int step(Play.Player player, boolean run, int state) {
		if (run) {
			// The frame counter is noted at the tap, and the loop below waits until two frames
			// later so that a frame has read the tap.
			int frame = CGame.gameStateTimer;
			right(player, KeyEvent.ACTION_DOWN);
			right(player, KeyEvent.ACTION_UP);
			// the virtual device sends the release once the key has been up 120 ms by the device's clock;
			// the tap counts once a frame has read it
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(120));
			while (Key.IsKeyHold(Key.RIGHT) || CGame.gameStateTimer < frame + 2) {
				player.waitMs(10);
			}
		}
		XHero hero = CGame.curHero;
		int x = hero.baseInfo[8];
		right(player, KeyEvent.ACTION_DOWN);
		int step = 0;
		// Fifty waits of 10 ms make up the half second. Only samples taken while the hero is in
		// the given state count toward the maximum.
		for (int i = 0; i < 50; i++) {
			player.waitMs(10);
			if (hero.baseInfo[3] == state) {
				step = Math.max(step, hero.property[XObject.PRO_OBJ_MOVE_SPEED]);
			}
		}
		right(player, KeyEvent.ACTION_UP);
		// After the release the hero is given 600 ms to stop before x is checked and the next step
		// begins.
		player.waitMs(600);
		assertTrue(hero.baseInfo[8] > x);
		return step;
	}

	@Test
	public void aDoubleTapOfADirectionRunsFasterThanWalking() {
		Play.Player player = Routes.level1();
		// Running is measured first, while no enemy is near, so a blow is less likely to cut the
		// run state short.
		int run = step(player, true, XHero.ST_OBJ_RUN); // as the level opens, before the first enemy comes near
		int walk = step(player, false, XHero.ST_OBJ_MOVE);
		assertTrue(walk > 0);
		assertTrue(run > walk);
	}
}
