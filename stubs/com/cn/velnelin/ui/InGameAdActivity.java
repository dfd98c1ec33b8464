package com.cn.velnelin.ui;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the maker's gift ad screen (an ad service). It shows no ad and ends cancelled, so
 * no gift is given.
 */
public class InGameAdActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
