/*
 * Wins level 1 by marking every enemy of the key team dead, which brings up the reward form. The
 * test then confirms that OK leads back to the world map, where a second level is now open.
 */
package game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.cn.quademex.MIDPTestRunner;

import game3.en.Play;

@RunWith(MIDPTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class LevelResultTest {

	@Test
	public void aWonLevelShowsItsRewardThenOpensTheNextOnTheWorldMap() {
		Play.Player player = Routes.level1();
		for (int i = 1; i < CGame.objList.length; i++) {
			if (CGame.objList[i] != null && CGame.objList[i].checkFlag(XObject.FL_ENEMY_KEY_TEAM)) {
				CGame.objList[i].setFlag(XObject.FL_DEAD);
			}
		}
		Routes.until(player, CGame.ST_GAME_UI, 3000);
		// The reward form is expected at GameDoUI frame 5.
		assertEquals(5, GameDoUI.curFrame);
		for (int i = 0; i < 20 && CGame.gameState == CGame.ST_GAME_UI; i++) {
			player.key("OK");
		}
		long end = System.currentTimeMillis() + 10000;
		// curLevelID is polled rather than gameState, because the return to the world map shows up
		// as the level id changing to 0.
		while (CGame.curLevelID != 0 && System.currentTimeMillis() < end) {
			player.waitMs(100);
		}
		assertEquals(0, CGame.curLevelID);
		assertEquals(2, CGame.opend_LevelCount);
	}
}
