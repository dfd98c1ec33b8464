/*
 * Checks the options menu by filling a RoboMenu the way Android would and choosing items by title:
 * the two quality items turn the virtual device's smoothScale flag on and off, and About opens a
 * dialog with that title.
 */
package game3.en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.view.MenuItem;

import com.cn.quademex.MIDPTestRunner;
import com.cn.quademex.plugin.vd.DefaultVirtualDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(MIDPTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class OptionMenuTest {

	/** Opens the options menu as Android does and picks the item with the given title. */
	private static void choose(Play.Player player, String title) {
		// onPrepareOptionsMenu fills the menu and must return true, as Android shows the menu only
		// then.
		Menu menu = new RoboMenu(player.activity);
		assertTrue(player.activity.onPrepareOptionsMenu(menu));
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			// Titles are compared exactly, so the names passed in must match the menu's text, case
			// included.
			if (title.equals(item.getTitle())) {
				player.activity.onOptionsItemSelected(item);
				return;
			}
		}
		// Reached when no item matched, so a missing or renamed item fails with its title instead
		// of the choice being silently skipped.
		throw new AssertionError("no menu item " + title);
	}

	@Test
	public void menuSwitchesTheScalingAndShowsAbout() {
		Play.Player player = new Play.Player();
		choose(player, "High quality");
		assertTrue(DefaultVirtualDevice.smoothScale);
		// Chosen after High quality, so the assert sees the flag turned off, not one that was
		// false from the start.
		choose(player, "High performance");
		assertTrue(!DefaultVirtualDevice.smoothScale);
		choose(player, "About");
		assertEquals("About", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}
}
