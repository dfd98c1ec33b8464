/*
 * Checks the exit flow started by BACK: the dialog it shows, that cancel closes it and a later
 * BACK opens a new one, and that confirming ends the process with status 0. The process end is
 * caught by a security manager that turns System.exit into an exception the test can read.
 */
package game3.en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.fail;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import java.security.Permission;

import com.cn.quademex.MIDPTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(MIDPTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ExitDialogTest {

	@Test
	public void backAsksBeforeLeavingAndCancelGoesOnPlaying() {
		Play.Player player = new Play.Player();
		player.key("BACK");
		// Robolectric records each dialog shown; the latest is the one this BACK just opened.
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(exit.isShowing());
		assertEquals("退出", shadowOf(exit).getTitle());
		exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// The wait idles the main looper, so whatever the click posts runs before isShowing is
		// read.
		player.waitMs(50);
		assertFalse(exit.isShowing());
		player.key("BACK");
		// A new dialog is built for each BACK, not the cancelled one shown again.
		assertNotSame(exit, ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void confirmEndsTheMidletAndTheProcess() {
		Play.Player player = new Play.Player();
		player.key("BACK");
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		// The process would end here: the exit is stopped and reported instead.
		System.setSecurityManager(new SecurityManager() {
			// Every other check is let through, so only exits are affected while this manager is
			// installed.
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				// The message carries the status so the catch can check it was 0.
				throw new SecurityException("exit " + status);
			}
		});
		try {
			exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			player.waitMs(50);
			// Reached only if the click and the work it posts return without calling System.exit.
			fail("the process goes on");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Removed in finally so later tests in the same JVM run without it, whether or not the
			// exit happened.
			System.setSecurityManager(null);
		}
	}
}
