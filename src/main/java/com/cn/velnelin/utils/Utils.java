/*
 * Answers whether the device currently has a connected network, through the ConnectivityManager
 * system service.
 */
package com.cn.velnelin.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Device queries for the payment module.
 */
public class Utils {

	/**
	 * True when the active network is connected.
	 */
	public static boolean IsNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network gives null, which counts as unavailable.
		return info != null && info.isConnected();
	}
}
