/*
 * Looks up one of four fixed texts by key in parallel arrays, choosing the Chinese or English
 * array from the resources' locale.
 */
package com.cn.velnelin.utils;

import android.content.res.Resources;

/**
 * Texts of the payment module in Chinese or English, picked by the language of the resources.
 */
public class LocalUtil {

	private static final String[] KEYS = { "NOTIFICATION_TITLE",
			"NOTIFICATION_CONTENT_TITLE", "NOTIFICATION_CONTENT", "NO_NETWORK" };
	private static final String[] ZH = { "已激活", "激活成功", "已激活完整版", "网络不可用，请检查网络连接" };
	private static final String[] EN = { "Activated", "Activation successful",
			"Full version activated:", "No network available, please check the connection" };

	/**
	 * Returns the text for key; an unknown key is returned as it is.
	 */
	public static String getLocalString(Resources res, String key) {
		// Any locale whose language is zh, whatever its country, gets the Chinese texts; all
		// others get English.
		String[] texts = "zh".equals(res.getConfiguration().locale.getLanguage()) ? ZH : EN;
		for (int i = 0; i < KEYS.length; i++) {
			// KEYS, ZH and EN share indexes, so NO_NETWORK at index 3 returns the fourth text of
			// the chosen array.
			if (KEYS[i].equals(key)) {
				return texts[i];
			}
		}
		return key;
	}
}
