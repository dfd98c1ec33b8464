package com.cn.velnelin.offers;

import android.app.Activity;

/**
 * Stand-in for the maker's Tapjoy offer wall (an ad service). It shows nothing and earns no currency.
 */
public class OffersTapjoyWall {

	private static OffersTapjoyWall instance = null;

	public static OffersTapjoyWall getInstance(Activity activity) {
		if (instance == null) {
			instance = new OffersTapjoyWall();
		}
		return instance;
	}

	public void showOffersWall() {
	}

	public void earnCurrency() {
	}
}
