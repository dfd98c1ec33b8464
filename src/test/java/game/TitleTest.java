/*
 * Checks that start-up reaches the main menu, that the menu answers both keys and taps, and that
 * the logo set-up still completes when the midlet-star property is not a number.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.cn.quademex.MIDPTestRunner;
import com.cn.quademex.core.JavaApplicationManager;

import game3.en.Play;

@RunWith(MIDPTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class TitleTest {

	@Test
	public void logosLeadToTheTitleWhoseMenuTakesKeysAndTaps() {
		Play.Player player = Routes.title();
		assertEquals(CGame.ST_MAIN_MENU, CGame.gameState);
		player.key("DOWN");
		assertEquals(1, UI_1.curIndex);
		// UP returns the cursor to where the route left it, so the start tap is made from a known
		// menu position.
		player.key("UP");
		player.tap(330, 180); // start: the save-slot form, its slots read
		assertEquals(UI_1.MM_STATE_START_GAME, UI_1.MM_State);
		assertNotNull(Record.recordInfo);
	}

	@Test
	public void theLogoHelpersSetUpWithAStarCountThatIsNoNumber() {
		// The property is set before Routes.title() so it is in place during the logo set-up; with
		// "five" the test expects G_stars of 3 and the set-up still to finish.
		JavaApplicationManager.getInstance().addAppProperty("midlet-star", "five");
		Routes.title();
		assertEquals(CGame.ST_MAIN_MENU, CGame.gameState);
		assertEquals(3, GUtil.G_stars);
		assertEquals(2, ActiveUtil.m_iStarRange); // the activation helper's logo set-up ran to its end
	}
}
