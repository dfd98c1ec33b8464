/*
 * Declares the services that the hosting Android activity gives to the rest of the runtime:
 * swapping and reading the content view, registering text fields, system service managers, a
 * Handler, toasts, exit and about prompts, manifest metadata lookups by key, and a forced window
 * refresh. ResourceUtils reaches app resources through getActivity().
 */
package com.cn.quademex.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

public interface AndroidActivityProxy {
	void initActivity();
	void changeContentView(View view);
	View getCurrentView();
	void initJAM();
	void registerEditText(EditText v);
	NotificationManager getNotificationManager();
	AudioManager getAudioManager();
	ConnectivityManager getConnectivityManager();
	LocationManager getLocationManager();
	TelephonyManager getTelephonyManager();
	Activity getActivity();
	Handler getHandler();
	void safeExit();
	void showExit();
	void showAbout();
	void makeToast(String text, int toastLength);
	String getManifestMetaValue(String key);
	int getManifestMetaIntValue(String key);
	void forceRefreshWindow();
}
