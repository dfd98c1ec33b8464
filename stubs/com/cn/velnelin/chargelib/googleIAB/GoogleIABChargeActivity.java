package com.cn.velnelin.chargelib.googleIAB;

import android.app.Activity;
import android.os.Bundle;

import com.cn.quademex.plugin.cz.LTCharge;

import standin.Billing;

/**
 * Stand-in for the maker's Google in-app billing screen. It ends cancelled and reports failure
 * (any code but 5001) to LTCharge, unless a test set standin.Billing paid.
 */
public class GoogleIABChargeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LTCharge.getInstance().setResultCode(Billing.isPaid() ? 5001 : 5002);
		setResult(Billing.isPaid() ? RESULT_OK : RESULT_CANCELED);
		finish();
	}
}
