/*
 * Calls CMSMS.sendSMS once and checks that the send state is 101 and that both pay flags stay
 * false; it runs under the plain RobolectricTestRunner rather than the MIDP runner.
 */
package lt.fenrania.cm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CMSMSTest {

	@Test
	public void operatorBillingFailsAndTheGameStaysUnactivated() {
		CMSMS.sendSMS(true, false, "001");
		assertEquals(101, CMSMS.getSendState());
		assertFalse(CMSMS.isPay());
		assertFalse(CMSMS.isPaySUC());
	}
}
