/*
 * Hosts a MIDlet runtime inside an Android activity. onCreate binds this activity to the shared
 * JavaApplicationManager, sets up the window and the default menu items, and loads the real and
 * virtual device layers. It then asks for the MIDlet launcher when no MIDlet is loaded. Static
 * fields hold the host activity and the latest instance, so other classes reach the window and
 * system services through them; the host may be an embedding activity set through setActivity.
 * Pause and resume are forwarded to the manager, content views are swapped into one black root
 * frame through a handler post, and exit goes through a confirm dialog to safeExit, which tears
 * down features, devices and menus before ending the process.
 */
package com.cn.quademex.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.cn.quademex.plugin.Feature;
import com.cn.quademex.util.AndroidActivityProxy;
import com.cn.quademex.util.OptionMenuItem;
import com.cn.quademex.util.PlatformRequestListener;

import dalvik.system.VMRuntime;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.io.ConnectionNotFoundException;

public class JoyLibActivity extends Activity implements PlatformRequestListener,
        AndroidActivityProxy, Handler.Callback {

    public static final String LOG_TAG = "DroidLib";
    public final static int RUNNING_NOTIFICATION_ID = 255;
    /**
     * Minimum heap of 12 MiB (12 * 1024 * 1024 bytes) requested from the VM in initActivity.
     */
    private static final int MIN_HEAP_SIZE = 12 * 1024 * 1024;
    /**
     * Target heap utilization given to the VM: the collector aims to keep the live heap at about
     * three quarters of the heap size.
     */
    private static final float TARGET_HEAP_UTILIZATION = 0.75F;
    private static final int ROOT_VIEW_ID = 792998026;
    /**
     * The activity whose window and system services the library uses. onCreate sets it to this
     * instance; setActivity sets it to an embedding activity.
     */
    public static Activity hostActivity;
    public static String RES_PATH;
    /**
     * The most recently created instance of this class, which getHostActivity returns.
     */
    public static JoyLibActivity curJoyAct;
    private static Resources libResource;
    private View currentView;
    private FrameLayout frameLayout;
    /**
     * Process-wide manager singleton; initJAM registers this activity with it.
     */
    private JavaApplicationManager jam = JavaApplicationManager.getInstance();
    /**
     * True while the exit dialog is showing, so repeated back presses don't stack dialogs.
     */
    private boolean isShownExit = false;
    /**
     * Text fields whose soft keyboards are hidden before each content view swap; registerEditText
     * fills this list without duplicates.
     */
    private ArrayList<EditText> editTexts = new ArrayList<EditText>();
    /**
     * Built with this activity as its callback, on the looper of the thread that constructs the
     * activity; changeContentView posts its view swap here.
     */
    private final Handler handler = new Handler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // An activity calls super.onCreate and becomes hostActivity unless an embedding activity
        // was set as host by setActivity; an earlier instance of this activity (recreated or
        // started again) gives up the host to the new one.
        if (hostActivity == null || hostActivity == curJoyAct) {
            super.onCreate(savedInstanceState);
            hostActivity = this;
        }
        curJoyAct = this;
        Log.d(LOG_TAG, "OnCreate.");
        try {
            // On a fresh launch savedInstanceState is null, so this call throws, the message is
            // printed, and RES_PATH keeps its previous value.
            RES_PATH = savedInstanceState.getString("RES_BASE");
        } catch (Exception e) {
            System.out.print(e.getMessage());
        }
        // The order is: bind the manager and record storage, then configure the window and menu,
        // then load the real and virtual device layers against hostActivity.
        initJAM();
        initActivity();
        DeviceManager.loadDevice(hostActivity);
        Log.d(LOG_TAG, "DeviceManager.loadDevice(this);");
        VirtualDeviceManager.loadVirtualDevice(hostActivity);
        // A first launch has no MIDlet yet, so the manager is asked to start the launcher; a
        // recreated activity with a MIDlet already loaded skips this.
        if (jam.getCurrentMIDlet() == null) {
            Log.d(LOG_TAG, "No current MIDlet load. Start to request MIDlet Launcher.");
            jam.requestMIDletLauncher();
        }
    }

    public void onLowMemory() {
        killBackgroundProcess();
        super.onLowMemory();
    }

    /**
     * Kills each other process the activity manager lists whose importance value is numerically
     * above IMPORTANCE_SERVICE, that is, ranked less important than a service. The own pid is
     * skipped. onLowMemory calls this before the superclass handler.
     */
    private void killBackgroundProcess() {
        ActivityManager activityManager = (ActivityManager) hostActivity.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> apps = activityManager.getRunningAppProcesses();
        int mypid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : apps) {
            if (runningAppProcessInfo.pid != mypid
                    && runningAppProcessInfo.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE) {
                android.os.Process.killProcess(runningAppProcessInfo.pid);
                Log.d(LOG_TAG, "Kill background process:" + runningAppProcessInfo.processName + " pid:" + runningAppProcessInfo.pid);
            }
        }
    }

    private void buildNotification() {
    }

    public void initActivity() {
        // Heap hints go to the Dalvik VMRuntime: a minimum of at least 12 MiB, and 75% as the
        // target utilization.
        VMRuntime.getRuntime().setMinimumHeapSize(MIN_HEAP_SIZE);
        VMRuntime.getRuntime().setTargetHeapUtilization(TARGET_HEAP_UTILIZATION);
        buildNotification();
        // The null background drawable and the keep-screen-on and fullscreen flags apply to
        // hostActivity's window, which may belong to an embedding activity.
        hostActivity.getWindow().setBackgroundDrawable(null);
        hostActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        hostActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature must come before any setContentView on that window; the content
        // view is set later, in changeContentView.
        hostActivity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The defaults are added only when the registry is empty, so a recreated activity doesn't
        // add them twice. addOptionMenuItem inserts at the front, so About, added second, is
        // listed before Exit.
        if (OptionMenuManager.isEmpty()) {
            OptionMenuManager.addOptionMenuItem(new OptionMenuItem() {

                @Override
                public void onSelect() {
                    JoyLibActivity.this.showExit();
                }

                @Override
                public String getString() {
                    return "退出";
                }

                @Override
                public int getId() {
                    return OptionMenuManager.OPTION_MENU_ITEM_EXIT;
                }
            });
            OptionMenuManager.addOptionMenuItem(new OptionMenuItem() {

                @Override
                public void onSelect() {
                    JoyLibActivity.this.showAbout();
                }

                @Override
                public String getString() {
                    return "About";
                }

                @Override
                public int getId() {
                    return OptionMenuManager.OPTION_MENU_ITEM_ABOUT;
                }
            });
        }
    }

    /**
     * Registers this activity both as the manager's activity and as its platform request handler,
     * then opens the record store against hostActivity.
     */
    public void initJAM() {
        jam.setJoyLibActivity(this);
        Log.d(LOG_TAG, "Bind Activity success.");
        jam.setPlatformRequestListener(this);
        jam.initRMS(hostActivity);
        Log.d(LOG_TAG, "RMS initilized complete.");
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is rebuilt on every opening, so changes to commands or items since the last
        // opening show up; returning true lets the menu display.
        OptionMenuManager.onPrepareOptionsMenu(menu);
        return true;
    }

    public void showAbout() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("About");
        builder.setMessage("Acme,Inc");
        builder.create().show();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:
                // A first back press opens the exit dialog and consumes the key. A repeated back
                // event (repeat count above 0) reaches no break, so it falls through to default
                // and goes to the superclass.
                if (event.getRepeatCount() == 0) {
                    showExit();
                    handled = true;
                    break;
                }

            default:
                handled = super.onKeyDown(keyCode, event);

                break;
        }
        return handled;
    }

    public void changeContentView(final View view) {
        // The root frame is created once, on the first call: black, filling its parent. Every
        // later call reuses it.
        if (frameLayout == null) {
            frameLayout = new FrameLayout(hostActivity);
            frameLayout.setBackgroundColor(Color.BLACK);
            frameLayout.setId(ROOT_VIEW_ID);
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        }
        // The swap runs on the handler's thread, so callers on other threads can change the view.
        // Keyboards of registered fields are hidden first, then the frame's only child is
        // replaced. Features see the frame once before and once after it becomes the content view.
        handler.post(new Runnable() {

            public void run() {
                InputMethodManager imm = (InputMethodManager)
                        hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                for (EditText editText : editTexts) {
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
                frameLayout.removeAllViews();
                frameLayout.addView(view);
                currentView = view;
                FeatureManager.onEvent(Feature.EVENT_CONTENTVIEW_READY, frameLayout);
                hostActivity.setContentView(frameLayout);
                FeatureManager.onEvent(Feature.EVENT_CONTENTVIEW_UPDATE, frameLayout);
                // Focus moves to the new view so key events reach it.
                view.requestFocus();
            }

        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(LOG_TAG, "Configuration changed.");
        super.onConfigurationChanged(newConfig);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        OptionMenuManager.onOptionsItemSelected(item);
        return true;
    }

    public void showExit() {
        // isShownExit is set once the dialog shows and is cleared only by the negative button;
        // setCancelable(false) keeps a back press from closing the dialog without clearing the
        // flag.
        if (!isShownExit) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("退出");
            builder.setMessage("是否确认退出?");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    // Confirming tells the manager the MIDlet is destroyed before the process is
                    // torn down.
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        jam.notifyDestroyed();
                        safeExit();
                    }
                }
            });
            builder.setNegativeButton("返回", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    isShownExit = false;
                }
            });
            builder.setCancelable(false);
            builder.create().show();
            isShownExit = true;
        }
    }

    /**
     * Both notification ids are cancelled, then features, the real and virtual devices and the
     * menu registry are destroyed. Only after that is the activity finished and the VM exited, so
     * all teardown runs before the process ends.
     */
    public void safeExit() {
        getNotificationManager().cancel(254);
        getNotificationManager().cancel(RUNNING_NOTIFICATION_ID);
        FeatureManager.destoryFeatures();
        DeviceManager.device.onDestroy();
        VirtualDeviceManager.virtualDevice.onDestroy();
        OptionMenuManager.onDestory();
        System.gc();
        finish();
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    protected void onStart() {
        Log.d(LOG_TAG, "OnStart.");
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d(LOG_TAG, "OnRestart.");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The manager hears of the resume after the superclass does. The root frame, if a view was
        // ever set, is invalidated so it redraws.
        jam.notifyResumed();
        if (frameLayout != null) {
            frameLayout.invalidate();
        }
        Log.d(LOG_TAG, "OnResume.");
    }

    @Override
    protected void onPause() {
        super.onPause();
        jam.notifyPaused();
        Log.d(LOG_TAG, "OnPause.");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(LOG_TAG, "OnStop.");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(LOG_TAG, "OnDestroy.");
    }

    public boolean platformRequest(String URL) throws ConnectionNotFoundException {
        if (URL.startsWith("http://")) {
            Uri uri = Uri.parse(URL);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } else if (URL.startsWith("tel:")) {
            Uri uri = Uri.parse(URL);
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            startActivity(intent);
        } else {
            Log.w(LOG_TAG, "Not supported " + URL);
            throw new ConnectionNotFoundException(URL);
        }
        return true;
    }

    /**
     * Returns the latest instance of this class, not the hostActivity field, which may be a
     * different activity.
     */
    public static JoyLibActivity getHostActivity() {
        return curJoyAct;
    }

    /**
     * Falls back to this instance while no host has been set.
     */
    public Activity getActivity() {
        return hostActivity != null ? hostActivity : this;
    }

    /**
     * This and the other system service getters go through hostActivity, so they need onCreate or
     * setActivity to have run first.
     */
    public AudioManager getAudioManager() {
        return (AudioManager) hostActivity.getSystemService(Context.AUDIO_SERVICE);
    }

    public TelephonyManager getTelephonyManager() {
        return (TelephonyManager) hostActivity.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public NotificationManager getNotificationManager() {
        return (NotificationManager) hostActivity.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void registerEditText(EditText editText) {
        // Duplicates are ignored, so each field's keyboard is hidden once per view swap.
        if (!editTexts.contains(editText)) {
            editTexts.add(editText);
        }
    }

    /**
     * Reads a string from the application's manifest meta-data. Returns null when the package
     * lookup fails or the key is absent.
     */
    public String getManifestMetaValue(String metakey) {
        String value = null;
        try {
            ApplicationInfo ai = hostActivity.getPackageManager().getApplicationInfo(
                    this.getPackageName(), PackageManager.GET_META_DATA);
            value = ai.metaData.getString(metakey);
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(LOG_TAG, e.getMessage());
        }
        return value;
    }

    /**
     * Integer version of the lookup above. A missing key yields 0 from Bundle.getInt, the same as
     * the failure default, so a stored 0 can't be told apart from an absent key.
     */
    public int getManifestMetaIntValue(String metakey) {
        int value = 0;
        try {
            ApplicationInfo ai = getPackageManager().getApplicationInfo(
                    this.getPackageName(), PackageManager.GET_META_DATA);
            value = ai.metaData.getInt(metakey);
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(LOG_TAG, e.getMessage());
        }
        return value;
    }

    public LocationManager getLocationManager() {
        return (LocationManager) hostActivity.getSystemService(Context.LOCATION_SERVICE);
    }

    public void makeToast(String text, int duration) {
        // The toast uses this instance as its context rather than hostActivity.
        Toast.makeText(this, text, duration).show();
    }

    public ConnectivityManager getConnectivityManager() {
        return (ConnectivityManager) hostActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public View getCurrentView() {
        return currentView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Features see every result first, whatever the request code, and data may be null.
        FeatureManager.onEvent(Feature.EVENT_ACTIVITY_RESULT, data);
        Log.d(LOG_TAG, "onActivityResult:"+requestCode+"|"+resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // For request 1, the code checks that the ChargeResult extra parses as an integer and
            // prints the stack trace if it doesn't. Request 2 only logs the result code, and other
            // codes do nothing more.
            case 1: {
            	if(data != null) {
	               Object chargeObj = data.getExtras().get("ChargeResult");
	               try {
		                Integer.parseInt(chargeObj.toString());
		           } catch (Exception e)
		           {   
		                e.printStackTrace();   
		           }   
            	}
           }
            break; 
            case 2 : {
            	Log.d(JoyLibActivity.class.getSimpleName(), new StringBuilder()
            	.append(resultCode).toString());
            }break; 
        } 
    }

    public static Resources getLibResource() {
        return libResource;
    }

    public boolean handleMessage(Message msg) {
        // Returning false leaves every message to the handler's default handling.
        return false;
    }

    public Handler getHandler() {
        return handler;
    }

    public void forceRefreshWindow() {
        // postInvalidate may be called off the UI thread. The frame must already exist, so
        // changeContentView has to have run first.
        frameLayout.postInvalidate();
    }

	/**
	 * Lets an embedding activity act as host and supplies the library resources. It must run
	 * before this activity's onCreate for the embedding branch there to apply.
	 */
	public void setActivity(Activity ac,Resources res) {
		JoyLibActivity.hostActivity = ac;
		JoyLibActivity.libResource = res;
	}

}
