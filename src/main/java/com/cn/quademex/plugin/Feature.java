package com.cn.quademex.plugin;

import android.app.Activity;

import java.util.Properties;

/**
 * a feature serving an ability of device such as Accelerometerfor adding
 * functionality to the lib.
 * 
 *
 */
public interface Feature {

	/**
	 * Values returned by getType.
	 */
	static final int TYPE_UNKNOWN = 0;
	static final int TYPE_ADVERTISEMENT = 1;
	static final int TYPE_SOCIALNETWORK = 2;
	static final int TYPE_MARKET = 3;

	/**
	 * Event codes for onEvent; they are not in numeric order, CONTENTVIEW_UPDATE is 2.
	 */
	static final int EVENT_DEVICE_INIT_COMPLETE = 0;
	static final int EVENT_VIRTUAL_DEVICE_INIT_COMPLETE = 1;
	/**
	 * For this event the data argument is the content ViewGroup, as Advertisement casts it.
	 */
	static final int EVENT_CONTENTVIEW_READY = 3;
	static final int EVENT_ACTIVITY_RESULT = 4;
	static final int EVENT_APP_INIT = 10;
	static final int EVENT_APP_START = 11;
	static final int EVENT_APP_PAUSE = 12;
	static final int EVENT_APP_RESUME = 13;
	static final int EVENT_APP_DESTROY = 14;
	static final int EVENT_CONTENTVIEW_UPDATE = 2;
	static final int EVENT_DISPLAYABLE_UPDATE = 15;
	/**
	 * Create a feature.
	 * 
	 * @param props
	 *            Parameters of the feature
	 */
	void onCreate(Properties props);

	/**
	 * To destroy the feature.
	 */
	void onDestroy();

	/**
	 * data depends on type and may be null.
	 */
	public void onEvent(int type, Object data);

	/**
	 * To start the feature.
	 */
	void onCreate(Activity rootActivity);
	void onResume();
	void onStop();
	/**
	 * Returns the name of the feature.
	 * 
	 * @return The name of the feature
	 */
	public String getName();

	public int getType();

}
