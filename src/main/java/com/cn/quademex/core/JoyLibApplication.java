/*
 * Binds the library's local service for the life of the application process. onCreate binds with
 * BIND_AUTO_CREATE, which creates the service if needed. The connection callbacks keep or drop the
 * service reference, and onTerminate unbinds.
 */
package com.cn.quademex.core;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

public class JoyLibApplication extends Application {

	public static final String LOG_TAG = "DroidLibApplication";
	private JoyLibService joylibService;

	private ServiceConnection jamServiceConnection = new ServiceConnection() {

		public void onServiceDisconnected(ComponentName name) {
			joylibService = null;
			Log.d(LOG_TAG, "DroidLibService is disconnected.");
		}

		public void onServiceConnected(ComponentName name, IBinder service) {
			// The cast to LocalBinder holds because the service runs in this process and returns
			// that binder from onBind.
			joylibService = ((JoyLibService.LocalBinder) service).getService();
			Log.d(LOG_TAG, "DroidLibService is connected.");
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		Log.d(LOG_TAG, "onCreate.");
		bindService(new Intent(this, JoyLibService.class), jamServiceConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		Log.d(LOG_TAG, "onTerminate.");
		unbindService(jamServiceConnection);
	}

}
