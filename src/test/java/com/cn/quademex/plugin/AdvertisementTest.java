/*
 * Checks that once one advertisement is destroyed another can start its simple ad; the test has no
 * assertion and passes when the second startSimpleAd returns without throwing.
 */
package com.cn.quademex.plugin;

import android.view.View;

import com.cn.quademex.MIDPTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(MIDPTestRunner.class)
public class AdvertisementTest {

	/**
	 * Minimal Advertisement with no ad view, running in test mode.
	 */
	static class Ad extends Advertisement {
		public View getSimpleAdView() {
			return null;
		}

		public boolean hasSimpleAd() {
			return false;
		}

		public boolean isTestMode() {
			return true;
		}

		public String getName() {
			return "ad";
		}

		public void onCreate(android.app.Activity rootActivity) {
		}

		public void onResume() {
		}

		public void onStop() {
		}
	}

	@Test
	public void stoppingOneAdLetsAnotherStart() {
		Ad first = new Ad();
		first.startSimpleAd(60000);
		first.onDestroy();
		new Ad().startSimpleAd(60000);
	}
}
