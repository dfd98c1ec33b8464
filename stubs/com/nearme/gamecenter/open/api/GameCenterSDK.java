package com.nearme.gamecenter.open.api;

import android.content.Context;

import standin.Billing;

/**
 * Stand-in for the OPPO game-center SDK (sign-in and payment). Sign-in succeeds (1001); a payment
 * fails with 4001 unless a test set standin.Billing paid.
 */
public class GameCenterSDK {

	private static GameCenterSDK instance = new GameCenterSDK();

	public static void init(GameCenterSettings settings, Context context) {
	}

	public static GameCenterSDK getInstance() {
		return instance;
	}

	public void doLogin(ApiCallback cb) {
		cb.onSuccess("", 1001);
	}

	public void doReLogin(ApiCallback cb) {
		cb.onSuccess("", 1001);
	}

	public void doPayment(ApiCallback cb, ProductInfo info) {
		if (Billing.isPaid()) {
			cb.onSuccess("", 1001);
		} else {
			cb.onFailure("", 4001);
		}
	}
}
