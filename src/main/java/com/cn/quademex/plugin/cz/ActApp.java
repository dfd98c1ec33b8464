/*
 * Runs a one-time activation: activeApp asks Gift whether the stored flag is already set and, if
 * not, runs the SMS activation and posts a system notification. The notification text joins
 * localized strings with the app label. Its id is the gameId read from the cha.pro asset, so
 * posting again replaces the earlier notification.
 */
package com.cn.quademex.plugin.cz;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.cn.velnelin.utils.LocalUtil;

import java.io.InputStream;
import java.util.Properties;

public class ActApp {

	private Context mContext = null;

	public ActApp(Context context) {
		this.mContext = context;
	}

	public void activeApp() {
		Gift gift = new Gift();

		// isActGame reads a stored flag, so once activation has saved it this branch is skipped.
		if (!gift.isActGame()) {
			gift.activeBySms();
			sendBilledNotification();
		}
	}

	public void sendBilledNotification() {

		try {
			ApplicationInfo info = mContext.getPackageManager()
					.getApplicationInfo(mContext.getPackageName(), 0);
			String appName = mContext.getPackageManager()
					.getApplicationLabel(info).toString();
			Log.d("ActApp", appName);

			String ns = Context.NOTIFICATION_SERVICE;
			// Looked up by name at run time; a missing drawable gives id 0.
			int iconId = mContext.getResources().getIdentifier("notify_icon",
					"drawable", mContext.getPackageName());
			int icon = iconId;
			CharSequence tickerText = LocalUtil.getLocalString(
					mContext.getResources(), "NOTIFICATION_TITLE")
					+ " "
					+ appName;
			long when = System.currentTimeMillis();

			Notification notification = new Notification(icon, tickerText, when);
			NotificationManager mNotificationManager = (NotificationManager) mContext
					.getSystemService(ns);

			Context context = mContext;
			CharSequence contentTitle = LocalUtil.getLocalString(
					mContext.getResources(), "NOTIFICATION_CONTENT_TITLE");
			CharSequence contentText = LocalUtil.getLocalString(
					mContext.getResources(), "NOTIFICATION_CONTENT")
					+ " "
					+ appName;
			// An intent with no target, flagged FLAG_ACTIVITY_NEW_TASK because it is started from
			// a plain Context.
			Intent notificationIntent = new Intent();
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Defaults are cleared first, then only sound and vibration are turned on.
			notification.defaults = 0;
			notification.defaults |= Notification.DEFAULT_SOUND;
			notification.defaults |= Notification.DEFAULT_VIBRATE;
			PendingIntent contentIntent = PendingIntent.getActivity(mContext,
					0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

			notification.setLatestEventInfo(context, contentTitle, contentText,
					contentIntent);

			// If cha.pro is missing or gameId is absent or not numeric, the exception is caught
			// below and no notification is posted.
			int gameId = 0;
			InputStream inStream = mContext.getAssets().open("cha.pro");
			Properties pro = new Properties();
			pro.load(inStream);
			inStream.close();
			String value = pro.getProperty("gameId");
			gameId = Integer.valueOf(value);

			mNotificationManager.notify(gameId, notification);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
