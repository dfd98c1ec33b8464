/*
 * Activity that holds an input string field and only runs the default creation step.
 */
package com.cn.quademex.input;

import android.app.Activity;
import android.os.Bundle;

public class KeyBoardActivity extends Activity {

	protected String inputStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}
}
