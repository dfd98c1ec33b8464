/*
 * Single lazily created entry point for purchases, reward walls and score screens, all launched
 * from the static hostActivity. startBuyGoods opens the billing activity with request code 3 and
 * marks a charge as running. setResultCode, given the outcome, sets chargeState to 100 for 5001 or
 * 101 otherwise and clears isRunning, while callers poll getSendState or chargeSuccess. Wall and
 * currency calls choose a provider by the default locale's language.
 */
package com.cn.quademex.plugin.cz;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.cn.velnelin.chargelib.ChargeControl;
import com.cn.velnelin.chargelib.googleIAB.GoogleIABChargeActivity;
import com.cn.velnelin.offers.OffersTapjoyWall;
import com.cn.velnelin.offers.OffersYoumiWall;
import com.cn.velnelin.ui.InGameAdActivity;
import com.cn.velnelin.utils.LocalUtil;
import com.cn.velnelin.utils.Utils;

import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;

public class LTCharge {
	public static final int REVIEW_REQUEST_CODE = 505;

	private static LTCharge ltChargeInst = null;
	public static int chargeState = 0;// 0-未申请,100-购买成功,101-购买失败
	/**
	 * Read once when the class initializes; a host activity assigned later is not seen unless this
	 * field is assigned again.
	 */
	public static Activity hostActivity = com.cn.quademex.core.JoyLibActivity.hostActivity;
	private float price = 0;
	private String desc = null;
	/**
	 * 5000 means pending and 5001 success; setResultCode treats any other value as failure.
	 */
	private int resultCode = 5000;
	private boolean isRunning = false;
	private boolean started = false;
	private int OWType = 0;

	public static LTCharge getInstance() {
		if (null == ltChargeInst) {
			ltChargeInst = new LTCharge();
		}
		return ltChargeInst;
	}

	public void setPrice(float p, String desc) {
		price = p;
		this.desc = desc;

	}

	/**
	 * Always buys one fixed product id and returns true whatever the outcome; the real result
	 * arrives later through setResultCode.
	 */
	public boolean startCharge() {
		chargeState = 0;
		isRunning = true;
		startBuyGoods("jp.co.sunvy.tank.fullversion");
		this.resultCode = 5000;
		started = true;
		return true;
	}

	public boolean isRunning() {
		return isRunning;
	}

	public boolean chargeSuccess() {
		return this.resultCode == 5001;
	}

	public static void destoryCurrency() {
	}

	public void setStarted(boolean start) {
		started = start;
	}

	public boolean isStarted() {
		return started;
	}

	/**
	 * Example: code 5001 gives chargeState 100 and chargeSuccess true; code 5002 gives 101 and
	 * false.
	 */
	public void setResultCode(int code) {
		if (code == 5001)
			chargeState = 100;
		else
			chargeState = 101;
		this.resultCode = code;
		isRunning = false;
	}

	public static int getSendState() {
		return chargeState;
	}

	public void initLTChargeLibrary() {
		ChargeControl chargeContorl = ChargeControl.getInstance(hostActivity);
		chargeContorl.initLTCharge();
	}

	public void setGift(int type, int count) {
		Gift.gift_type = type;
		Gift.gift_count = count;
	}

	public void startGift() {
		// Without network only a localized toast appears; with network the ad activity gets the
		// gift count and label and replies under REVIEW_REQUEST_CODE 505.
		if (Utils.IsNetworkAvailable(hostActivity)) {
			if (hostActivity != null) {
				Intent intent = new Intent();
				intent.setClass(hostActivity, InGameAdActivity.class);
				Gift gift = new Gift();
				intent.putExtra("giftCount", Gift.gift_count);
				intent.putExtra("giftName", gift.getGiftType());
				hostActivity.startActivityForResult(intent, REVIEW_REQUEST_CODE);
			}
		} else {
			Toast.makeText(
					hostActivity,
					LocalUtil.getLocalString(hostActivity.getResources(),
							"NO_NETWORK"), Toast.LENGTH_SHORT).show();
		}

	}
	public void startBuyGoods(String productId) {
		chargeState = 0;
		isRunning = true;
		Intent intent = new Intent();
		intent.setClass(hostActivity, GoogleIABChargeActivity.class);
		intent.putExtra("product_id", productId);
		// The result returns to the host activity under request code 3, kept apart from the 505
		// used by startGift.
		hostActivity.startActivityForResult(intent, 3);
		this.resultCode = 5000;
		started = true;
	}
	public void showNextTip(){
	}
	public static void showOffersWall() {
		String language = Locale.getDefault().getLanguage();
		Log.v("language", language);
		// getLanguage gives "zh" for Chinese locales, which use OffersYoumiWall; any other
		// language, e.g. "en" from en_US, uses OffersTapjoyWall.
		if (language != null
				&& ("zh".equals(language) || "zh_cn".equals(language))) {
			OffersYoumiWall.getInstance(hostActivity).showOffersWall();
		} else {
			OffersTapjoyWall.getInstance(hostActivity).showOffersWall();
		}
	}

	public static void earnCurrency() {
		String language = Locale.getDefault().getLanguage();
		Log.v("language", language);
		if (language != null
				&& ("zh".equals(language) || "zh_cn".equals(language))) {
			OffersYoumiWall.getInstance(hostActivity).earnCurrency();
		} else {
			OffersTapjoyWall.getInstance(hostActivity).earnCurrency();
		}
	}

	public static void submitScore(int score) {
		// Starts an explicit component in the com.cn package; startActivity throws
		// ActivityNotFoundException if that app is not installed.
		ComponentName componetName = new ComponentName("com.cn",
				"com.cn.launchui.SubmitScoreActivity");
		Intent intent = new Intent("android.intent.action.MAIN");
		intent.putExtra("score", String.valueOf(score));
		// A missing cha.pro or a failed load only drops the gameId extra; the launch still goes
		// ahead.
		try {
			InputStream inStream = hostActivity.getAssets().open("cha.pro");
			Properties pro = new Properties();
			pro.load(inStream);
			inStream.close();
			String value = pro.getProperty("gameId");
			intent.putExtra("gameId", value);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		intent.putExtra("packname", hostActivity.getPackageName());
		intent.setComponent(componetName);
		hostActivity.startActivity(intent);
	}

	public static void showRankWall() {
		ComponentName componetName = new ComponentName("com.cn",
				"com.cn.launchui.RankWallActivity");
		Intent intent = new Intent("android.intent.action.MAIN");
		intent.putExtra("haha", "hehe");
		intent.setComponent(componetName);
		hostActivity.startActivity(intent);
	}
}
