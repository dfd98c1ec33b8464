/*
 * Makes a save in the first slot by starting a new game, then works from the title. Continue on
 * the empty second slot shows the empty-slot tip. Continue on the first slot resumes on the world
 * map with the saved hero. A new game on the used slot is refused with a tip, and NUM0 deletes
 * that slot.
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
public class SaveSlotTest {

	@Test
	public void aUsedSlotIsContinuedRefusedForANewGameAndDeleted() {
		Play.Player player = Routes.worldMap();
		Routes.toTitle(player);
		player.tap(330, 215); // continue
		player.waitMs(500);
		player.key("DOWN");
		player.key("OK"); // the second slot is empty
		assertEquals("当前存档为空！", GameDoUI.tip);
		player.key("OK");
		player.key("UP");
		player.key("OK");
		Routes.until(player, CGame.ST_PLAY, 10000);
		assertEquals(0, CGame.curLevelID);
		// This compares identity, not equality: the resumed game plays the very hero object read
		// into the slot list.
		assertTrue(CGame.curHero == Record.savedHeroTemp[0]);

		Routes.toTitle(player);
		player.tap(330, 180); // start
		player.waitMs(500);
		player.key("OK");
		assertEquals("此存档已经使用！", GameDoUI.tip);
		player.key("OK");
		player.key("NUM0"); // delete
		player.key("OK");
		// After the delete, slot 0 no longer holds a hero.
		assertNull(Record.savedHeroTemp[0]);
	}
}
