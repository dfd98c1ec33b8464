/*
 * Opens the in-game menu from the world map and moves two tabs right to the statistics page, which
 * shows the play timer. It then moves to the system tab and goes back to the title, which must
 * release the current map.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
public class MenuStatisticsTest {

	@Test
	public void theStatisticsTabShowsAndTheSystemTabGoesBackToTheTitle() {
		Play.Player player = Routes.worldMap();
		// The 2.5 s wait lets play_timer pass 2000 before the statistics page is checked.
		player.waitMs(2500);
		player.tap(385, 230); // the menu soft key
		player.key("RIGHT");
		player.key("RIGHT"); // the statistics tab
		player.waitMs(200);
		assertEquals(GameDoUI.Form_System, GameDoUI.curFrame);
		assertEquals(GameDoUI.SYSTEM_RECORD, GameDoUI.curSystemFirstState);
		assertTrue(CGame.curHero.play_timer >= 2000); // shown as the time played on this save
		player.key("RIGHT"); // the system tab
		player.waitMs(200);
		player.tap(265, 210); // back to the title
		player.key("SOFT1"); // yes
		Routes.until(player, CGame.ST_MAIN_MENU, 5000);
		assertEquals(CGame.ST_MAIN_MENU, CGame.gameState);
		// Going back to the title releases the map, so CGame.curMap is null.
		assertNull(CGame.curMap);
	}
}
