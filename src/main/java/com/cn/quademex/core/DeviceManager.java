package com.cn.quademex.core;

import android.app.Activity;
import android.content.res.Resources;
import android.util.Log;

import com.cn.quademex.plugin.Device;
import com.cn.quademex.plugin.device.MIDPDevice;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * This class is used to load the device instance
 * at very beginning of the framework start up.
 *
 */
public final class DeviceManager {
	
	public static final String LOG_TAG = "DeviceManager";
	
	private static String targetDevice;
	public static Device device;
	
	public static final String MIDP = "MIDPDevice";

	/**
	 * Creates the MIDP device and initializes it with the bundled device properties.
	 * @param jactivity
	 * @return the loaded device
	 */
	public static final Device loadDevice(Activity jactivity){
		if(targetDevice == null){
			targetDevice = MIDP;
		}
		
		try {
            device = MIDPDevice.class.newInstance();
		
        } catch (IllegalAccessException e) {
            Log.w(LOG_TAG, e.toString());
            e.printStackTrace();
        } catch (InstantiationException e) {
            Log.w(LOG_TAG, e.toString());
            e.printStackTrace();
        }
		Properties device_properties = new Properties();
		
		try {
		    Resources libResource = JoyLibActivity.getLibResource();
		    InputStream is;
		    if(libResource != null ){
		        is = JoyLibActivity.getLibResource().getAssets().open(com.cn.quademex.R.raw.device);
		    }else {
		        is = jactivity.getAssets().open(com.cn.quademex.R.raw.device);
            }
			if(is!=null){
				device_properties.load(is);
				is.close();
			}
			
		}  catch (IOException e) {
			Log.w(LOG_TAG, e.toString());
			e.printStackTrace();
		}
		device.onCreate(device_properties);
		return device;
	}

	public static final void setTargetDevice(String _targetDevice) {
		targetDevice = _targetDevice;
	}
	
}
