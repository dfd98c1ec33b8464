/*
 * Checks that pausing the app's controller puts the game in its pause state, and that OK after
 * resuming goes back to play. It also checks that the menu soft key opens the in-game menu, where
 * RIGHT reaches the skill tab.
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
public class PauseAndMenuTest {

	@Test
	public void playPausesWithTheAppAndOpensTheInGameMenu() {
		Play.Player player = Routes.worldMap();
		player.controller.pause();
		// The short waits give the pause and the resume time to reach the game before its state is
		// checked.
		player.waitMs(200);
		assertEquals(CGame.ST_PAUSE, CGame.gameState);
		player.controller.resume();
		player.waitMs(200);
		player.key("OK"); // continue
		assertEquals(CGame.ST_PLAY, CGame.gameState);
		player.tap(385, 230); // the menu soft key
		assertEquals(CGame.ST_GAME_UI, CGame.gameState);
		player.key("RIGHT"); // the skill tab
		player.waitMs(200);
		assertEquals(GameDoUI.Form_SKILL, GameDoUI.curFrame);
	}
}
