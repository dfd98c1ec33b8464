/*
 * Moves six entries down the title menu to the exit item and confirms it. The test then checks
 * that SOFT1 on the exit page leads back to the main menu in its page state.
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
public class ExitPageTest {

	@Test
	public void noOnTheExitPageReturnsToTheTitle() {
		Play.Player player = Routes.title();
		for (int i = 0; i < 6; i++) {
			player.key("DOWN");
		}
		player.key("OK");
		Routes.until(player, CGame.ST_EXIT, 2000);
		assertEquals(CGame.ST_EXIT, CGame.gameState);
		// SOFT1 is handled within the key call, so the states are checked without a wait.
		player.key("SOFT1"); // no
		assertEquals(CGame.ST_MAIN_MENU, CGame.gameState);
		assertEquals(UI_1.MM_STATE_PAGE, UI_1.MM_State);
	}
}
