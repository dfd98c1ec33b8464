/*
 * Starts a PaymentOPPO payment that is never paid and checks what its callback reports.
 */
package com.telrelix.PaymentSdkV2.Adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaymentOPPOTest {

	@Test
	public void unpaidPaymentIsReportedAsFailed() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final List<Object> answer = new ArrayList<Object>();
		PaymentOPPO oppo = new PaymentOPPO();
		oppo.initPay(activity, "cp", "channel", (code, result) -> {
			answer.add(code);
			answer.add(result);
		});
		oppo.Pay("point", "6", "3", "attach");
		// Code 2 with a result list that begins with the third Pay argument, "3", and ends with
		// "4001".
		assertEquals(Arrays.asList(2, Arrays.asList("3", "", "", "4001")), answer);
	}
}
