/*
 * Checks that records written to a MIDP record store survive a simulated restart, in which initRMS
 * runs again on a new activity, and that opening a store that was never created, without the
 * create flag, throws.
 */
package javax.microedition.rms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.cn.quademex.MIDPTestRunner;
import com.cn.quademex.core.JavaApplicationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(MIDPTestRunner.class)
public class RecordStoreTest {

	/** What the activity's start-up does for the record stores (JoyLibActivity.initJAM). */
	private static void startApp() {
		JavaApplicationManager.getInstance().initRMS(Robolectric.buildActivity(Activity.class).create().get());
	}

	@Test
	public void recordsWrittenBeforeARestartAreReadBack() throws Exception {
		startApp();
		RecordStore rs = RecordStore.openRecordStore("RMS_SAVE", true);
		// addRecord(data, offset 1, length 2) stores {1, 2}; ids start at 1 and rise by one, and
		// setRecord below replaces record 1 with {7}.
		assertEquals(1, rs.addRecord(new byte[] { 9, 1, 2 }, 1, 2));
		assertEquals(2, rs.addRecord(new byte[] { 3 }, 0, 1));
		rs.setRecord(1, new byte[] { 7 }, 0, 1);
		// the app is killed with the store still open

		startApp();
		rs = RecordStore.openRecordStore("RMS_SAVE", false);
		assertEquals(2, rs.getNumRecords());
		assertArrayEquals(new byte[] { 7 }, rs.getRecord(1));
		assertArrayEquals(new byte[] { 3 }, rs.getRecord(2));
		// After the restart the next id follows the highest existing one, and an empty record is
		// accepted.
		assertEquals(3, rs.addRecord(new byte[0], 0, 0));
	}

	@Test(expected = RecordStoreNotFoundException.class)
	public void aMissingStoreIsRefused() throws Exception {
		startApp();
		// createIfNecessary is false for a name never written, so no store is made.
		RecordStore.openRecordStore("RMS_NEVER_SAVED", false);
	}
}
