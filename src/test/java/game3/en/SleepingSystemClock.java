/*
 * Shadows SystemClock exactly as ShadowPausedSystemClock does, except for sleep.
 */
package game3.en;

import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * Robolectric's clock, except that SystemClock.sleep really sleeps: Robolectric's own only moves its clock on, so
 * the virtual device's key thread, which sleeps 40 ms a turn, would spin and run the clock away.
 */
@Implements(SystemClock.class)
public class SleepingSystemClock extends ShadowPausedSystemClock {

	@Implementation
	protected static void sleep(long millis) {
		try {
			// A real sleep in the calling thread; the shadow's clock is not advanced, so uptime
			// moves only when the looper is idled, as in Player.waitMs.
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// Restores the interrupt flag so the caller can still see it; the sleep returns early.
			Thread.currentThread().interrupt();
		}
	}
}
