/*
 * Drives the title menu through its settings, help and about pages with taps and keys from
 * Routes.title(), checking UI_1's page state after each step and that the sound choice leaves
 * music off.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.cn.quademex.MIDPTestRunner;

import game3.en.Play;

@RunWith(MIDPTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class TitlePagesTest {

	@Test
	public void settingsHelpAndAboutOpenAndClose() {
		// Tap coordinates are in 400x240 game-screen units; Player.tap maps them onto the view
		// through the virtual device's offset and scale.
		Play.Player player = Routes.title();
		player.tap(25, 215); // settings
		assertEquals(UI_1.MM_STATE_SETUP_PAGE, UI_1.MM_State);
		player.key("DOWN"); // sound off
		player.key("OK");
		player.key("OK");
		assertFalse(CGame.bMusicOn);
		// After the settings choices the menu is back on its main page, and help and about are
		// both tapped from there.
		assertEquals(UI_1.MM_STATE_PAGE, UI_1.MM_State);
		player.tap(375, 95); // help
		assertEquals(UI_1.MM_STATE_HELP_PAGE, UI_1.MM_State);
		player.tap(365, 225); // back
		assertEquals(UI_1.MM_STATE_PAGE, UI_1.MM_State);
		player.tap(375, 45); // about
		assertEquals(UI_1.MM_STATE_ABOUT_PAGE, UI_1.MM_State);
	}
}
