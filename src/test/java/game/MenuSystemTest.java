/*
 * Opens the system tab of the menu in level 1 and uses its touch buttons. It turns music off and
 * on, opens help and closes it, and goes back to the level select, which is the world map at level
 * 0.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.cn.quademex.MIDPTestRunner;

import game3.en.Play;

@RunWith(MIDPTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class MenuSystemTest {

	@Test
	public void theSystemTabSwitchesMusicShowsHelpAndGoesBackToTheLevelSelect() {
		Play.Player player = Routes.level1();
		player.tap(385, 230); // the menu soft key
		player.key("LEFT"); // the system tab
		player.waitMs(200);
		assertEquals(GameDoUI.Form_System, GameDoUI.curFrame);
		player.tap(325, 125); // music off
		assertFalse(CGame.bMusicOn);
		player.tap(205, 125); // music on
		assertTrue(CGame.bMusicOn);
		player.tap(265, 80); // help
		assertEquals(UI_1.MM_STATE_HELP_PAGE, UI_1.MM_State);
		// Block 4 of UI group 0 is the help page's close button, and the tap lands at its centre.
		short[] close = UIdata.getBlock(0, 4);
		player.tap(close[0] + close[2] / 2, close[1] + close[3] / 2);
		player.tap(265, 165); // back to the level select
		player.key("SOFT1"); // yes
		// The state is already ST_PLAY before the switch, so waiting for ST_PLAY alone could
		// return at once. The level id is polled first for that reason.
		long end = System.currentTimeMillis() + 10000;
		while (CGame.curLevelID != 0 && System.currentTimeMillis() < end) {
			player.waitMs(100);
		}
		Routes.until(player, CGame.ST_PLAY, 5000);
		assertEquals(0, CGame.curLevelID);
	}
}
