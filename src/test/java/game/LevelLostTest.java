/*
 * Checks that level 1 is lost when its time runs out. The level's frame counter is set to ten
 * minutes' worth, and the game must reach game over within ten seconds.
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
public class LevelLostTest {

	@Test
	public void aLevelIsLostWhenItsTimeRunsOut() {
		Play.Player player = Routes.level1();
		// Milliseconds are turned into frames. With FPS_RATE 50, 600000 / 50 gives 12000 frames.
		CGame.levelTime = (int) (10 * 60000 / CGame.FPS_RATE); // ten minutes played
		Routes.until(player, CGame.ST_GAME_OVER, 10000);
		assertEquals(CGame.ST_GAME_OVER, CGame.gameState);
	}
}
