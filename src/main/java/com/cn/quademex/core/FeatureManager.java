package com.cn.quademex.core;

import android.app.Activity;
import android.util.Log;

import com.cn.quademex.plugin.Feature;

import java.util.Vector;

/**
 * <p>Title: Feature Manager </p>
 * <p>Description: A Feature is a set of run-time library which supports certain
 * functionalities of the Applications running on the phone. For instance, Display 
 * Feature contains the run-time library which controls the display. 
 * </p>
 *
 */

public final class FeatureManager {
	
	public static final String LOG_TAG="FeatureManager";
	
	private static Vector<Feature> features = new Vector<Feature>();
	
	/**
	 * Create a feature by its type name and add it to the manager
	 * @param featuretypename
	 */
	public static Feature addFeature(String featuretypename){
		Feature f = null;
		try {
			f = (Feature) Class.forName("com.letang.framework.plugin.feature."+featuretypename).newInstance();
			features.add(f);
			Log.d(LOG_TAG, f.getName()+" has added.");
		} catch (IllegalAccessException e) {
			Log.w(LOG_TAG, e.toString());
		} catch (InstantiationException e) {
			Log.w(LOG_TAG, e.toString());
		} catch (ClassNotFoundException e) {
			Log.w(LOG_TAG, e.toString());
		}
		return f;
	}
	
	/**
	 * Remove feature from the manager
	 * @param feature
	 */
	public static boolean removeFeature(Feature feature){
		return features.remove(feature);
	}

	/**
	 * Dispatch an event to all registered features
	 * @param event
	 * @param data
	 */
	public static void onEvent(int event, Object data){
		if(!features.isEmpty()){
			for(Feature f: features){
				f.onEvent(event, data);
			}
		}
	}
	
	/**
	 * init register features
	 * @param activity
	 */
	protected static void initFeatures(Activity activity){
		if(!features.isEmpty()){
			for(Feature f: features){
				f.onCreate(activity);
				Log.d(LOG_TAG, f.getName()+" has initilized.");
			}
		}
	}
	
	/**
	 * destroy register features
	 *
	 */
	protected static void destoryFeatures(){
		if(!features.isEmpty()){
			for(Feature f: features){
				f.onDestroy();
				Log.d(LOG_TAG, f.getName()+" has destroyed.");
			}
		}
	}
	
	/**
	 * stop register features
	 *
	 */
	protected static void stopFeatures(){
		if(!features.isEmpty()){
			for(Feature f: features){
				f.onStop();
				Log.d(LOG_TAG, f.getName()+" has stopped.");
			}
		}
	}
	
	/**
	 * resume register features
	 *
	 */
	protected static void resumeFeatures(){
		if(!features.isEmpty()){
			for(Feature f: features){
				f.onResume();
				Log.d(LOG_TAG, f.getName()+" has resumed.");
			}
		}
	}
}
