/*
 * Checks that launching GD3App_en starts a midlet whose current screen is a CGame canvas on a
 * 400x240 virtual device, and that a second launch takes over as the host activity.
 */
package game3.en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.cn.quademex.MIDPTestRunner;
import com.cn.quademex.core.DeviceManager;
import com.cn.quademex.core.JoyLibActivity;

import game.CGame;
import game.CMIDlet;

@RunWith(MIDPTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class AppStartTest {

	@Test
	public void startsTheMidletFromTheManifestOnTheDeviceScreen() {
		Play.Player player = new Play.Player();
		// The device is 400x240 although the configured display is 800x480 mdpi, so game
		// coordinates are half of view coordinates; CanvasInputTest and Player.tap rely on this.
		assertEquals(400, DeviceManager.device.getWidth());
		assertEquals(240, DeviceManager.device.getHeight());
		assertTrue(CMIDlet.midlet != null);
		assertTrue(Display.getDisplay(CMIDlet.midlet).getCurrent() instanceof CGame);
		assertEquals(400, player.screen().getWidth());
	}

	@Test
	public void aSecondStartWhileTheFirstRunsBecomesTheHost() {
		new Play.Player();
		// The first Player's activity is left running; building another must move
		// JoyLibActivity.hostActivity to the new one rather than keep the first.
		GD3App_en second = Robolectric.buildActivity(GD3App_en.class).setup().get();
		assertTrue(JoyLibActivity.hostActivity == second);
	}
}
