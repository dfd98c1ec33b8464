package com.cn.velnelin.net;

import android.content.Context;

/**
 * Stand-in for the maker's analytics thread (it reported app starts to a server). It sends
 * nothing anywhere.
 */
public class PostBehaviorStatusThread extends Thread {

	public PostBehaviorStatusThread(Context context, int action) {
	}

	@Override
	public void run() {
	}
}
