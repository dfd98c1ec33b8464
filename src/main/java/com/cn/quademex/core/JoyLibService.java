/*
 * A bound service that keeps a reference to the JavaApplicationManager singleton and hands the
 * same local binder to every client; clients in the same process reach the service object through
 * it.
 */
package com.cn.quademex.core;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

public class JoyLibService extends Service {
	
	private JavaApplicationManager jam;
	private final IBinder mBinder = new LocalBinder();

	@Override
	public void onCreate() {
		super.onCreate();
		jam = JavaApplicationManager.getInstance();
		Log.d("DroidLibService", "OnCreate");
	}

	public IBinder onBind(Intent intent) {
		Log.d("DroidLibService", "OnBind: " + intent);
		return mBinder;
	}

	public class LocalBinder extends Binder {

		JoyLibService getService() {
			return JoyLibService.this;
		}

	}

}
