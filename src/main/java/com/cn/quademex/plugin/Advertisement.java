/*
 * Base for ad features that show an ad view on a repeating schedule. When the content view is
 * ready, onEvent adds the subclass's ad view to that root and schedules this task on one Timer
 * shared by every ad. Each run posts a show to the main handler and a hide that follows after
 * duration milliseconds. Subclasses supply the view and whether an ad exists, and stopSimpleAd,
 * which onDestroy also runs, ends the schedule.
 */
package com.cn.quademex.plugin;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cn.quademex.core.JavaApplicationManager;

import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

public abstract class Advertisement extends TimerTask implements Feature {

	private static final String LOG_TAG = "Advertisement";

	/**
	 * Static, so all instances of every ad subclass run on the same timer thread.
	 */
	private static final Timer timer = new Timer();

	/**
	 * Milliseconds the ad stays visible each time it is shown; 20 * 1000 gives 20 000 by default.
	 */
	private int duration = 20 * 1000;

	/**
	 * Seconds between showings; multiplied by 1000 when scheduling.
	 */
	private int interval = 60;

	private boolean isRunning = false;
	private boolean isShown = false;
	
	private ViewGroup rootView;
	
	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getInterval() {
		return interval;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	/**
	 * duration is specified in application's manifest.xml. it stands for how
	 * long the ad is displayed while shown. the unit is millisecond.
	 */
	public void setSimpleAdDuration(Activity activity, String key) {

		
		String durationtext = JavaApplicationManager.getInstance()
				.getAndroidActivityProxy().getManifestMetaValue(key);

		// A missing or non-numeric meta value makes parseInt throw NumberFormatException, which is
		// swallowed so the previous duration stays.
		try {
			duration = Integer.parseInt(durationtext);
		} catch (NumberFormatException e) {
		}
	}

	/**
	 * interval is specified in application's manifest.xml. it stands for how
	 * often the ad is shown. the unit is second.
	 */
	public void setSimpleAdInterval(Activity activity, String key) {
		String intervaltext = JavaApplicationManager.getInstance()
				.getAndroidActivityProxy().getManifestMetaValue(key);

		// Same fallback as the duration: on a bad value the interval keeps its previous value, 60
		// by default.
		try {
			interval = Integer.parseInt(intervaltext);
		} catch (NumberFormatException e) {
		}
	}

	/**
	 * ad's keyword specified in application's manifest.xml
	 */
	public String getSimpleAdKeywords(Activity activity, String key) {

		String keywords = JavaApplicationManager.getInstance()
				.getAndroidActivityProxy().getManifestMetaValue(key);

		// A null or empty meta value falls back to the fixed keyword list.
		if (keywords == null || keywords.length() <= 0) {
			keywords = "android game application entertainment lifestyle";
		}

		return keywords;
	}

	/**
	 * Wraps the view in a layout that fills its parent; the view spans the full width at its own
	 * height and is placed by the one RelativeLayout rule passed in align, such as
	 * ALIGN_PARENT_BOTTOM.
	 */
	public RelativeLayout packageIntoRelativeLayout(View view, int align) {
		RelativeLayout baseLayout = new RelativeLayout(JavaApplicationManager
				.getInstance().getAndroidActivityProxy().getActivity());
		baseLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		params.addRule(align);
		view.setLayoutParams(params);

		baseLayout.addView(view);
		return baseLayout;
	}

	public void startSimpleAd(long delay) {

		if (!isRunning) {
			// First run after delay ms, then every interval seconds, e.g. interval 60 repeats
			// every 60 000 ms. isRunning prevents scheduling the same TimerTask twice, which Timer
			// rejects with IllegalStateException.
			timer.schedule(this, delay, interval * 1000);
			isRunning = true;

			Log.d(LOG_TAG, "startSimpleAd[" + getName() + "]");
		}
	}

	@Override
	public void onCreate(Properties props) {

	
	}

	@Override
	public void onDestroy() {

		stopSimpleAd();
	}

	public void showSimpleAd() {
		
		// isShown pairs show and hide, so repeated runs do not redo a visibility change that is
		// already in place.
		if (!isShown){
			getSimpleAdView().setVisibility(View.VISIBLE);
			isShown=true;
		}
	}

	public void hideSimpleAd() {
		
		// Hides only when the subclass reports an ad and it is currently shown.
		if (hasSimpleAd() && isShown) {
			getSimpleAdView().setVisibility(View.GONE);
			isShown=false;
		}
	}

	@Override
	public void onEvent(int type, Object data) {
		if (type == EVENT_CONTENTVIEW_READY) {
			// data must be the root ViewGroup; the ad view is attached before the timer starts, so
			// the first run at delay 0 finds it in place.
			onAttachToRootView((ViewGroup) data);			
			startSimpleAd(0);
		}	
	}

	public void onAttachToRootView(ViewGroup root){
		if (root != null) {
			rootView = root;
			rootView.addView(getSimpleAdView());
		}
	}
	public ViewGroup getRootView(){
		return rootView;
	}
	
	public abstract View getSimpleAdView();

	public abstract boolean hasSimpleAd();

	public abstract boolean isTestMode();

	@Override
	public int getType() {
		return TYPE_ADVERTISEMENT;
	}

	public void stopSimpleAd() {

		Log.d(LOG_TAG, "stopSimpleAd[" + getName() + "]");

		// Cancels only this ad's task, so the other ads on the shared static Timer go on; a
		// cancelled task cannot be scheduled again, and isRunning stays set so no start tries.
		cancel();
		timer.purge();
	}

	@Override
	public void run() {

		// Runs on the timer thread, so both view changes are posted to the activity's handler; the
		// hide is posted duration ms later, e.g. 20 000 ms after each show.
		Handler handler = JavaApplicationManager.getInstance()
				.getAndroidActivityProxy().getHandler();

		handler.post(new Runnable() {

			@Override
			public void run() {

				showSimpleAd();

				Log.d(LOG_TAG, "showSimpleAd[" + getName() + "]");
			}
		});

		handler.postDelayed(new Runnable() {

			@Override
			public void run() {

				hideSimpleAd();

				Log.d(LOG_TAG, "hideSimpleAd[" + getName() + "]");

			}
		}, duration);

	}
}
