/*
 * Drives LTCharge through its static hostActivity, which each test sets to a fresh Robolectric
 * activity before using the singleton. It reads the outcome from started activities, the send
 * state and toasts.
 */
package com.cn.quademex.plugin.cz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.cn.velnelin.chargelib.googleIAB.GoogleIABChargeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LTChargeTest {

	@Test
	public void cancelledGoogleChargeEndsFailed() {
		LTCharge.hostActivity = Robolectric.buildActivity(Activity.class).setup().get();
		LTCharge.getInstance().startCharge();
		IntentForResult started = shadowOf(LTCharge.hostActivity).getNextStartedActivityForResult();
		assertEquals(3, started.requestCode);
		assertEquals(GoogleIABChargeActivity.class.getName(), started.intent.getComponent().getClassName());
		// Nothing hands a result back to the host activity, so the expected send state 101 and the
		// stopped, unsuccessful charge must come about while GoogleIABChargeActivity is created.
		Robolectric.buildActivity(GoogleIABChargeActivity.class, started.intent).setup();
		assertEquals(101, LTCharge.getSendState());
		assertFalse(LTCharge.getInstance().chargeSuccess());
		assertFalse(LTCharge.getInstance().isRunning());
	}

	@Test
	@Config(qualifiers = "en")
	public void giftWithoutNetworkShowsTheNoNetworkText() {
		LTCharge.hostActivity = Robolectric.buildActivity(Activity.class).setup().get();
		ConnectivityManager cm = (ConnectivityManager) LTCharge.hostActivity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is how the shadow connectivity manager reports no connection.
		shadowOf(cm).setActiveNetworkInfo(null);
		LTCharge.getInstance().startGift();
		assertEquals("No network available, please check the connection", ShadowToast.getTextOfLatestToast());
		// No activity was started, so startGift stops at the network check.
		assertEquals(null, shadowOf(LTCharge.hostActivity).getNextStartedActivityForResult());
	}
}
