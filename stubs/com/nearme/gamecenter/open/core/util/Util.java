package com.nearme.gamecenter.open.core.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the OPPO game-center SDK's toast helper.
 */
public class Util {

	public static void makeToast(String text, Context context) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
