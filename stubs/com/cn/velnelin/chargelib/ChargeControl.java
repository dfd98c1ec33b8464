package com.cn.velnelin.chargelib;

import android.app.Activity;

/**
 * Stand-in for the maker's charge library set-up; there is nothing to set up.
 */
public class ChargeControl {

	private static ChargeControl instance = null;

	public static ChargeControl getInstance(Activity activity) {
		if (instance == null) {
			instance = new ChargeControl();
		}
		return instance;
	}

	public void initLTCharge() {
	}
}
