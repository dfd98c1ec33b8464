package com.cn.velnelin.offers;

import android.app.Activity;

/**
 * Stand-in for the maker's Youmi offer wall (an ad service). It shows nothing and earns no currency.
 */
public class OffersYoumiWall {

	private static OffersYoumiWall instance = null;

	public static OffersYoumiWall getInstance(Activity activity) {
		if (instance == null) {
			instance = new OffersYoumiWall();
		}
		return instance;
	}

	public void showOffersWall() {
	}

	public void earnCurrency() {
	}
}
