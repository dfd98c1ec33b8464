package com.telrelix.PaymentSdkV2;

import android.app.Activity;

import standin.Billing;

/**
 * Stand-in for the PaymentJoy payment SDK (no registry serves it). A charge is answered at once
 * with 2 (failed) unless a test set standin.Billing paid; more games and the channel check are off.
 */
public class PaymentJoy {

	private static PaymentJoy instance = null;
	private PaymentCb cb = null;

	public static void onCreate(Activity activity) {
	}

	public static void onStart() {
	}

	public static void onStop() {
	}

	public static void onDestroy() {
	}

	public static PaymentJoy getInstance(PaymentCb cb) {
		if (instance == null) {
			instance = new PaymentJoy();
		}
		instance.cb = cb;
		return instance;
	}

	public void startCharge(PaymentParam param) {
		cb.PaymentResult(Billing.isPaid() ? 1 : 2, new String[] { String.valueOf(param.payId) });
	}

	public boolean isHasMoreGame() {
		return false;
	}

	public boolean ischannelid() {
		return false;
	}

	public static boolean isMusicon() {
		return true;
	}

	public void preExitGame() {
	}

	public void preEntryMenu() {
	}
}
