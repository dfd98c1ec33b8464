/*
 * Sets the build properties of an emulator, reaches the title, and checks that
 * CGame.isJarRunOnEmulator reports it. Pressing start must then leave the main menu in its page
 * state rather than starting a game.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;

import com.cn.quademex.MIDPTestRunner;

import game3.en.Play;

@RunWith(MIDPTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class EmulatorCheckTest {

	@Test
	public void startIsRefusedOnAnEmulator() {
		ShadowBuild.setFingerprint("generic/sdk_gphone64_x86_64/emu64x:14/UE1A/1:user/release-keys");
		ShadowBuild.setHardware("ranchu");
		Play.Player player = Routes.title();
		assertTrue(CGame.isJarRunOnEmulator());
		// The start press is given 300 ms to be handled before the menu state is checked.
		player.key("OK"); // start
		player.waitMs(300);
		assertEquals(UI_1.MM_STATE_PAGE, UI_1.MM_State);
	}
}
