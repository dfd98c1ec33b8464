/*
 * Reads the bundled META-INF/MANIFEST.MF into a map of MIDlet names to class paths and a map of
 * other key/value properties. It then launches, or lets the user pick, a MIDlet, and drives it
 * through start, pause, resume and destroy. Each lifecycle step is broadcast to FeatureManager's
 * registered features. The single shared instance keeps the paused and destroyed flags that stop a
 * step from running twice. setJoyLibActivity must be called before requestMIDletLauncher or
 * launchMIDlet, since both use the activity proxy for assets and toasts.
 */
package com.cn.quademex.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.cn.quademex.plugin.Feature;
import com.cn.quademex.plugin.gcf.util.SMSRecvListener;
import com.cn.quademex.util.AndroidActivityProxy;
import com.cn.quademex.util.MIDletAccess;
import com.cn.quademex.util.PlatformRequestListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;
import javax.microedition.rms.RecordStore;

/**
 * <p>Title: MIDlet Manager </p>
 * <p>Description: This class is used for organizing the run-time libraries
 * to exectue the Examples and Applications developed on the target phone 
 * </p>
 *
 */
public final class JavaApplicationManager {
	
	public static final String LOG_TAG="";

	/**
	 * Created lazily on the first getInstance call and reused afterwards.
	 */
	private static JavaApplicationManager instance;
	
	/**
	 * One shared array of 100 zero ints; getNullArray hands out this same instance every time.
	 */
	private static final int[] nullArray = new int[100];
	
	private MIDletAccess currentMIDlet;
	private AndroidActivityProxy joylibActivity;
	private PlatformRequestListener platformRequestListener;
	private SMSRecvListener smsRecvListener;
	
	/**
	 * When false, requestMIDletLauncher only records the chosen class path, and a later
	 * launchMIDlet() call starts it.
	 */
	private boolean autoLaunch = true;
	private String targetLaunchMIDletName;
	private boolean paused = false;
	/**
	 * Starts true so notifyDestroyed does nothing until launchMIDlet has created a MIDlet.
	 */
	private boolean destroyed = true;
	/**
	 * Maps display name to class path; LinkedHashMap keeps manifest order for the chooser dialog.
	 */
	private Map<String, String> midlets = new LinkedHashMap<String, String>();
	/**
	 * Holds every manifest key/value pair that is not a MIDlet entry, and serves getAppProperty
	 * and addAppProperty.
	 */
	private Map<String, String> jad = new LinkedHashMap<String, String>();
	
	private JavaApplicationManager(){
		
	}
	
	public final static JavaApplicationManager getInstance(){
		if(instance==null){
			instance = new JavaApplicationManager();
		}
		return instance;
	}

	public void requestMIDletLauncher(){
	    BufferedReader br = null;
		try {
			br = new BufferedReader(new InputStreamReader(joylibActivity.getActivity().getAssets().open("META-INF/MANIFEST.MF"), "UTF-8"));
			
			String line = "";
			Log.d(LOG_TAG, "Start to analyze META-INF/MANIFEST.MF.");
			while((line = br.readLine()) != null){
				line.trim();
				// Lines without a colon are ignored; the key is the text before the first colon.
				int pos = line.indexOf(':');
				if(pos>-1){
					String key = line.substring(0, pos).trim();
					String value = line.substring(pos+1).trim();
					if(Pattern.compile(com.cn.quademex.R.string.smsnotify).matcher(line).find()){
						// value layout: name, icon, class
						int firstComma = value.indexOf(',');
						int lastComma = value.lastIndexOf(',');
						if(firstComma>-1&&lastComma>-1){
							String mmidletName = value.substring(0,firstComma).trim();
							String imageName = value.substring(firstComma+1, lastComma).trim();
							String classPath = value.substring(lastComma+1).trim();
							midlets.put(mmidletName, classPath);
							Log.d(LOG_TAG, "The midlet "+line+ " has added.");
						}else{
							Log.w(LOG_TAG, "The midlet "+key+":"+value+ " where p1="+firstComma+com.cn.quademex.R.string.smsnotify+lastComma);
						}
					}else{
						jad.put(key, value);
					}
				}
			}
			if(midlets.isEmpty()){
				Log.w(LOG_TAG, "No midlets found in MANIFEST.MF.");
				Toast.makeText(joylibActivity.getActivity(), com.cn.quademex.R.string.no_midlet_found, Toast.LENGTH_LONG).show();
				return;
			}else if(midlets.size()==1){
				// With exactly one entry, its class path becomes the target without showing a
				// dialog.
				targetLaunchMIDletName = (String) midlets.values().toArray()[0];
				if(isAutoLaunch()){
					launchMIDlet(targetLaunchMIDletName);
				}
			}else{
				final String midletNames[] = new String[midlets.keySet().size()];
				midlets.keySet().toArray(midletNames);
				
				AlertDialog.Builder builder = new AlertDialog.Builder(joylibActivity.getActivity());
				builder.setTitle(com.cn.quademex.R.string.launcher);
				builder.setItems(midletNames, new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int item) {
				    	// The clicked index maps back through the name array to the class path
				    	// stored in midlets.
				    	targetLaunchMIDletName =  midlets.get(midletNames[item]);
				    	if(isAutoLaunch()){
				    		launchMIDlet(targetLaunchMIDletName);
				    	}
				    }
				});
				AlertDialog alert = builder.create();
				alert.show();
			}
		} catch (IOException e) {
			Log.w(LOG_TAG, "MANIFEST.MF may not exist or invalid.");
			joylibActivity.makeToast(com.cn.quademex.R.string.no_midlet_found, 2000);
		} finally {
			try {
				if (br != null) br.close();
			} catch (IOException e) {
			}
		}
	}
	
	/**
	 * Starts the target chosen earlier by requestMIDletLauncher; it logs and does nothing if none
	 * was chosen.
	 */
	public void launchMIDlet(){
		if(targetLaunchMIDletName != null){
			launchMIDlet(targetLaunchMIDletName);
		}else{
			Log.w(LOG_TAG, "Target launch MIDlet is null.");
		}
	}
	
	private void launchMIDlet(String classPath){
		try {
			// The class must have a public no-arg constructor. Any failure shows a toast and
			// returns before startMIDlet, so destroyed stays true.
			MIDlet midlet = (MIDlet) Class.forName(classPath).newInstance();
			currentMIDlet = midlet.getMidletAccess();
			FeatureManager.onEvent(Feature.EVENT_APP_INIT, midlet);
			destroyed = false;
		} catch (Exception e) {
			Log.w(LOG_TAG, e.toString());
			joylibActivity.makeToast(com.cn.quademex.R.string.no_midlet_found, Toast.LENGTH_SHORT);
			return;
		}
		startMIDlet(currentMIDlet);
	}
	
	/**
	 * Only the name is used; the device resolves it, so DeviceManager.loadDevice must have run
	 * first.
	 */
	public static InputStream getResourceAsStream(Class clazz, String name) throws IOException{
		return DeviceManager.device.getResourceAsStream(name);
	}
	
	public static int[] getNullArray(){
		return nullArray;
	}
	
	public static final void notifyGC(){
		DeviceManager.device.onGC();
	}
	
	public void initRMS(Activity context){
	    RecordStore.initRecordStore(context);
	}
	
	/**
	 * Returns false only when startApp throws. A null argument is logged and still returns true
	 * without changing currentMIDlet.
	 */
	public boolean startMIDlet(MIDletAccess aMidlet) {
		try {
			if (aMidlet != null) {
				currentMIDlet = aMidlet;
				currentMIDlet.startApp();
				FeatureManager.onEvent(Feature.EVENT_APP_START, currentMIDlet);
			} else {
				Log.w(LOG_TAG, "Start Null MIDlet.");
			}
		} catch (MIDletStateChangeException e) {
			e.printStackTrace();
			Log.w(LOG_TAG, "StartApp exception!" + e.toString());
			return false;
		}
		if (aMidlet != null) {
			Log.d(LOG_TAG, "StartApp "+aMidlet.midlet.getClass().getName());
		}
		return true;
	}
	
	/**
	 * Looks up the key in the manifest properties only; the midlet argument is not consulted.
	 */
	public final String getAppProperty(MIDletAccess midlet ,String key) {
		return jad.get(key);
	}

	public final void addAppProperty(String key, String value) {
		jad.put(key, value);
	}
	
	public final void notifyDestroyed(){
		try {
			if(currentMIDlet != null && !destroyed){
				// Set before destroyApp, so a second call skips destroying even if the first call
				// threw.
				destroyed = true;
				currentMIDlet.destroyApp(true);
				FeatureManager.onEvent(Feature.EVENT_APP_DESTROY, currentMIDlet);
				Log.d(LOG_TAG, "DestroyApp "+currentMIDlet.midlet.getClass().getName());
			}
			// The maps are cleared only when destroyApp does not throw, and also when no MIDlet
			// was running.
			jad.clear();
			midlets.clear();
		} catch (MIDletStateChangeException e) {
			e.printStackTrace();
			Log.w(LOG_TAG, e.toString());
		}
	}

	public final void notifyExit(){
        joylibActivity.safeExit();
	}
	
	public final void notifyPaused(){
		// The paused flag makes repeated pause calls send EVENT_APP_PAUSE only once until
		// notifyResumed clears it.
		if(currentMIDlet != null && !paused){
			paused = true;
			FeatureManager.onEvent(Feature.EVENT_APP_PAUSE, currentMIDlet);
			if(DeviceManager.device.getCurrentDisplayable()!=null){
				DeviceManager.device.hideNotify();
			}
			Log.d(LOG_TAG, "PauseApp "+currentMIDlet.midlet.getClass().getName());
		}
	}
	
	public final void notifyResumed(){
		if(currentMIDlet != null && paused){
			paused = false;
			FeatureManager.onEvent(Feature.EVENT_APP_RESUME, currentMIDlet);
			Displayable display = DeviceManager.device.getCurrentDisplayable();
			// Focus and showNotify happen only when a displayable with a view is current. The
			// resume event is sent regardless.
			if(display != null && display.getView() != null)
			{
				display.getView().requestFocus();
				DeviceManager.device.showNotify();
			}
			Log.d(LOG_TAG, "ResumeApp "+currentMIDlet.midlet.getClass().getName());
		}
	}
	
	public final boolean platformRequest(String URL)
			throws ConnectionNotFoundException {
		// Without a registered listener every request returns false.
		if(platformRequestListener != null){
			return platformRequestListener.platformRequest(URL);
		}
		return false;
	}
	
	public MIDletAccess getCurrentMIDlet() {
		return currentMIDlet;
	}


	public void setCurrentMIDlet(MIDletAccess currentMIDlet) {
		this.currentMIDlet = currentMIDlet;
	}


	public void setAutoLaunch(boolean autoLaunch) {
		this.autoLaunch = autoLaunch;
	}

	public boolean isAutoLaunch() {
		return autoLaunch;
	}

	public void setJoyLibActivity(JoyLibActivity joylibActivity) {
		this.joylibActivity = joylibActivity;
	}

	public AndroidActivityProxy getAndroidActivityProxy() {
		return joylibActivity;
	}

	public void setPlatformRequestListener(PlatformRequestListener platformRequestListener) {
		this.platformRequestListener = platformRequestListener;
	}

	public PlatformRequestListener getPlatformRequestListener() {
		return platformRequestListener;
	}

	public void setSmsRecvListener(SMSRecvListener smsRecvListener) {
		this.smsRecvListener = smsRecvListener;
	}

	public SMSRecvListener getSmsRecvListener() {
		return smsRecvListener;
	}

	public boolean isPaused() {
		return paused;
	}

	public boolean isDestroyed() {
		return destroyed;
	}
}
