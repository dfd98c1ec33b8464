/*
 * Adapts MIDP device services to Android: it builds a screen Bitmap and Graphics sized from the
 * properties or the window, creates images and media players from assets, byte arrays or streams,
 * opens connections by URL scheme, switches the activity's content view for each Displayable and
 * forwards key and pointer events to the current Display. onCreate must run first, because it sets
 * jam, droidlibView and the static screenBuffer and graphics that later calls read. Key codes come
 * from a static name-to-code map filled from the properties, and two bit masks track held keys:
 * one pushed into GameCanvas, one returned by getActualKeyState. An optional daemon thread pushes
 * a surface update after about eleven 100 ms ticks without a repaint.
 */
package com.cn.quademex.plugin.device;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.cn.quademex.core.FeatureManager;
import com.cn.quademex.core.JavaApplicationManager;
import com.cn.quademex.core.JoyLibView;
import com.cn.quademex.plugin.Device;
import com.cn.quademex.plugin.Feature;
import com.cn.quademex.plugin.device.util.AndroidDisplayGraphics;
import com.cn.quademex.plugin.device.util.AndroidFontManager;
import com.cn.quademex.plugin.device.util.AndroidImmutableImage;
import com.cn.quademex.plugin.device.util.AndroidMediaPlayer;
import com.cn.quademex.plugin.device.util.AndroidMutableImage;
import com.cn.quademex.plugin.device.util.NullPlayer;
import com.cn.quademex.plugin.gcf.AndroidFileConnection;
import com.cn.quademex.plugin.gcf.AndroidHttpConnection;
import com.cn.quademex.plugin.gcf.AndroidMessageConnection;
import com.cn.quademex.plugin.gcf.AndroidSocketConnection;
import com.cn.quademex.util.AndroidActivityProxy;
import com.cn.quademex.util.NamedAndSpecialKeys;
import com.cn.quademex.util.Rect;
import com.cn.quademex.util.SurfaceUpdater;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

import javax.microedition.io.Connection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Screen;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * Implements Runnable only for the repaint daemon that onCreate may start; NAME_KEYS, SPECIAL_KEYS
 * and indices such as UP or SOFT1 come from NamedAndSpecialKeys.
 */
public class MIDPDevice implements Device, NamedAndSpecialKeys, Runnable {
	/**
	 * Set in onCreate; repaint and repaintClip consult it to skip surface updates while the
	 * application is paused or destroyed.
	 */
	private JavaApplicationManager jam;

	/** the displaying buffer */
	/** do not use this variable to do any drawing purpose */
	public static Bitmap screenBuffer;
	/** screen width */
	public static int width;
	/** screen height */
	public static int height;
	/** Temporary clip rect, reuse it to reduce new object */
	private final static Rect tempClip = new Rect();

	/** the displaying graphics */
	public static Graphics graphics;

	/** Map[keyName .VS. keyCode] */
	private final static HashMap<String, Integer> KEY_NAME_AND_CODE = new HashMap<String, Integer>(
			NAME_KEYS.length);

	/** GameCanvas key state used for GameCanvas.getKeyStates() */
	private int gameCanvas_keyState;

	/** Droidlib graphic contents view */
	private SurfaceUpdater droidlibView;
	
	/**For create media player*/
	private int tempCount = 0;

	/**GC count.*/
	private int gcCount = 0;
	
	/**
	 * Just keep actual hold keys' state, if you use it to GameCanvas, it may
	 * causes Malfunction
	 */
	private int actualKeyState;

	/**
	 * Stays false unless the touch_screen property is present and parses as true.
	 */
	private boolean hasPointerEvents = false;

	/**
	 * isColor, numAlphaLevels and numColors are returned as is by the matching query methods;
	 * properties can override each default.
	 */
	public boolean isColor = true;
	public int numAlphaLevels = 256;
	public int numColors = 256;
	private boolean hasRepeatEvents = false;
	private boolean fullScreenMode = true;
	/**
	 * Read from touch_screen.drag only when touch_screen is also present, so on its own that
	 * property has no effect.
	 */
	private boolean hasPointerMotionEvents = true;
	
	/**
	 * Overridable by key.interval and returned unchanged by getKeyInterval.
	 */
	public int key_interval = 200;
	/**
	 * When false, setDeviceVolume collapses any requested level to either 0 or half the stream
	 * maximum.
	 */
	private boolean volumeControl = true;
	/**
	 * Set from forceRepaint; onCreate starts the daemon thread only if it is true at that moment,
	 * and onDestroy clears it to end the loop.
	 */
	private volatile boolean repaintDaemon = false;
	/**
	 * Daemon ticks since the last repaint; repaint and repaintClip reset it to 0 so the daemon
	 * only fires while the app is not drawing.
	 */
	private int daemonCount = 0;
	
	/**
	 * While true, setDeviceVolume ignores requests; unmute clears it and restores currentVolume.
	 */
	private boolean mute;
	/**
	 * Last level set through setDeviceVolume, reported by getDeviceVolume and restored by unmute.
	 */
	private int currentVolume;
	/**
	 * The music stream level read in onCreate, written back by onDestroy.
	 */
	private int initVolume;

	@Override
	public String getName() {
		return "MIDPDevice";
	}

	@Override
	public void onCreate(Properties properties) {
		jam = JavaApplicationManager.getInstance();
		// Captured before anything else changes the stream so onDestroy can put the original level
		// back.
		initVolume = jam.getAndroidActivityProxy().getAudioManager()
		.getStreamVolume(AudioManager.STREAM_MUSIC);
		currentVolume = initVolume;
	    droidlibView = new JoyLibView(JavaApplicationManager
					.getInstance().getAndroidActivityProxy().getActivity());
		Log.d(getName(), "SurfaceUpdater is created .");

		// Must precede initScreenBuffers, which reads the static width and height these properties
		// set; if parsing fails early both keep their earlier values, 0 on the first run.
		initProperties(properties);

		initScreenBuffers(width, height);
		
		deviceSpecifictionInit();
		// The view gets the same Bitmap that graphics paints into, so drawing through graphics is
		// what the view shows.
		JoyLibView.virtualScreen = screenBuffer;
		// The daemon thread is started once here; changing forceRepaint later does not start it.
		if(repaintDaemon){
			new Thread(this).start();
		}
		System.gc();
	}

	/**
	 * Checks the SIM state and, only under the listed subscriber-id prefixes, may add a
	 * wireless.messaging.sms.smsc application property.
	 */
	private void deviceSpecifictionInit() {
		TelephonyManager telmg = JavaApplicationManager.getInstance()
				.getAndroidActivityProxy().getTelephonyManager();
		if (telmg.getSimState() == TelephonyManager.SIM_STATE_READY) {
			Log.d(getName(), "Sim state ready.");
			String imsi = null;
			String smsc = null;
			if (imsi != null) {
				if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
					Log.d(getName(), "Operator is CMCC.");
					smsc = "+8613800100500";
				} else if (imsi.startsWith("46001")) {
					Log.d(getName(), "Operator is CHINA UNICOM.");
					smsc = "+8613010112500";
				} else if (imsi.startsWith("46003")) {
					Log.d(getName(), "Operator is CHINA TELECOM.");
				}

				if (smsc != null) {
					Log.d(getName(), "Setting SMSC to " + smsc);
					JavaApplicationManager.getInstance().addAppProperty(
							"wireless.messaging.sms.smsc", smsc);
				}
			}
		}
	}

	/**
	 * All parsing sits in one try block, so the first malformed value logs a warning and leaves
	 * every later setting unapplied, including the System property copy and the key map; e.g.
	 * screen.width=abc stops before screen.height, colours, fonts and keys are read.
	 */
	private void initProperties(Properties properties) {
		try {
			// screen
			if (properties.containsKey("screen.fullscreen")) {
				fullScreenMode = Boolean.parseBoolean(properties
						.getProperty("screen.fullscreen"));
				Log.d(getName(), "Set fullscreen " + fullScreenMode);
			}
			// Without screen.width the default display width is used; the height below falls back
			// the same way.
			if (properties.containsKey("screen.width")) {
				width = Integer.parseInt(properties.getProperty("screen.width"));
				Log.d(getName(), "Set screen width " + width);
			} else {
				width = JavaApplicationManager.getInstance()
						.getAndroidActivityProxy().getActivity()
						.getWindowManager().getDefaultDisplay().getWidth();
			}
			if (properties.containsKey("screen.height")) {
				height = Integer.parseInt(properties
						.getProperty("screen.height"));
				Log.d(getName(), "Set screen height " + height);
			} else {
				height = JavaApplicationManager.getInstance()
						.getAndroidActivityProxy().getActivity()
						.getWindowManager().getDefaultDisplay().getHeight();
			}

			if (properties.containsKey("colorCount")) {
				numColors = Integer.parseInt(properties
						.getProperty("colorCount"));
				Log.d(getName(), "Set colorCount " + numColors);
			}
			if (properties.containsKey("isColor")) {
				isColor = Boolean.parseBoolean(properties.getProperty("isColor"));
				Log.d(getName(), "Set isColor " + isColor);
			}
			if (properties.containsKey("touch_screen")) {
				hasPointerEvents = Boolean.parseBoolean(properties
						.getProperty("touch_screen"));
				Log.d(getName(), "Set touch_screen " + hasPointerEvents);
				if (properties.containsKey("touch_screen.drag")) {
					hasPointerMotionEvents = Boolean.parseBoolean(properties
							.getProperty("touch_screen.drag"));
					Log.d(getName(), "Set touch_screen drag" + hasPointerMotionEvents);
				}
			}
			if (properties.containsKey("keyRepeatEvents")) {
				hasRepeatEvents = Boolean.parseBoolean(properties
						.getProperty("keyRepeatEvents"));
				Log.d(getName(), "Set keyRepeatEvents " + hasRepeatEvents);
			}
			if (properties.containsKey("alphaLevelCount")) {
				numAlphaLevels = Integer.parseInt(properties
						.getProperty("alphaLevelCount"));
				Log.d(getName(), "Set alphaLevelCount " + numAlphaLevels);
			}
			if(properties.containsKey("key.interval")){
				key_interval = Integer.parseInt(properties
						.getProperty("key.interval"));
				Log.d(getName(), "Set key.interval " + key_interval);
			}
			if(properties.containsKey("forceRepaint")){
				repaintDaemon = Boolean.parseBoolean(properties.getProperty("forceRepaint"));
				Log.d(getName(), "Set forceRepaint " + repaintDaemon);
			}

			// font
			if (properties.containsKey("font.size.large")) {
				// Font sizes are written to AndroidFontManager's static fields, so they change
				// shared state rather than anything held by this instance.
				AndroidFontManager.SIZE_LARGE = Integer.parseInt(properties
						.getProperty("font.size.large"));
				Log.d(getName(), "Set font.size.large "
						+ AndroidFontManager.SIZE_LARGE);
			}
			if (properties.containsKey("font.size.medium")) {
				AndroidFontManager.SIZE_MEDIUM = Integer.parseInt(properties
						.getProperty("font.size.medium"));
				Log.d(getName(), "Set font.size.medium "
						+ AndroidFontManager.SIZE_MEDIUM);
			}
			if (properties.containsKey("font.size.small")) {
				AndroidFontManager.SIZE_SMALL = Integer.parseInt(properties
						.getProperty("font.size.small"));
				Log.d(getName(), "Set font.size.small "
						+ AndroidFontManager.SIZE_SMALL);
			}
			
			if(properties.containsKey("volumecontrol.enable")){
				volumeControl = Boolean.parseBoolean(properties.getProperty("volumecontrol.enable"));
				Log.d(getName(), "Set volumecontrol.enable " + volumeControl);
			}

			// all properties add to the System
			for (Object object : properties.keySet()) {
				// Every entry is copied to the System properties, so device settings are also
				// readable through System.getProperty; this runs before the key loops, so a bad
				// key code does not prevent it.
				String key = (String) object;
				String value = properties.getProperty(key);

				System.setProperty(key, value);
			}

			// key
			// numeric key
			for (int i = 0; i < 10; i++) {
				// Numeric keys key.0 to key.9 are stored under NUM_0 to NUM_9; values are trimmed
				// before parsing, so key.5 set to " 53 " stores 53.
				String numKey = "key." + i;
				if (properties.containsKey(numKey)) {
					int numKeyCode = Integer.parseInt(properties.getProperty(
							numKey).trim());
					KEY_NAME_AND_CODE.put("NUM_" + i, numKeyCode);
				}
			}
			// key with name
			for (int i = 0; i < NAME_KEYS.length; i++) {
				// Named keys use "key." followed by the NAME_KEYS entry; a later put for the same
				// name replaces the earlier code.
				String name = "key." + NAME_KEYS[i];
				if (properties.containsKey(name)) {
					int code = Integer.parseInt(properties.getProperty(name)
							.trim());
					KEY_NAME_AND_CODE.put(NAME_KEYS[i], code);
				}
			}
			// key with special name
			for (int i = 0; i < SPECIAL_KEYS.length; i++) {
				// Special keys follow the same pattern and share the same map, so a special name
				// equal to a named key would overwrite it.
				String name = "key." + SPECIAL_KEYS[i];
				if (properties.containsKey(name)) {
					int code = Integer.parseInt(properties.getProperty(name)
							.trim());
					KEY_NAME_AND_CODE.put(SPECIAL_KEYS[i], code);
				}
			}

		} catch (Exception e) {
			Log.w(getName(), "Device property exception. " + e.getMessage());
		}
	}

	@Override
	public boolean vibrate(int duration) {
		// Reports success whatever the Vibrator does; the duration is passed straight through.
		Vibrator vibrator = (Vibrator) JavaApplicationManager.getInstance()
		.getAndroidActivityProxy().getActivity().getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(duration);
		return true;
	}

	@Override
	public Image createImage(String name) throws IOException {
		// A missing asset makes getResourceAsStream return null, which the stream overload turns
		// into a 1x1 image rather than an error.
		if (name == null) {
			throw new NullPointerException();
		} else {
			return createImage(getResourceAsStream(name));
		}
	}

	@Override
	public Image createImage(Image image) {
		// Mutable images must be AndroidMutableImage instances; they are copied into an immutable
		// wrapper, while an immutable image comes back as the same object.
		if (image.isMutable()) {
			return new AndroidImmutableImage((AndroidMutableImage) image);
		} else {
			return image;
		}
	}

	@Override
	public Image createImage(InputStream stream) throws IOException {
		Bitmap bitmap;
		// A null stream yields a 1x1 image; data BitmapFactory cannot decode throws IOException
		// instead.
		if (stream == null) {
			return Image.createImage(1, 1);
		}

		bitmap = BitmapFactory.decodeStream(stream);

		if (bitmap == null) {
			throw new IOException();
		}
		return new AndroidImmutableImage(bitmap);
	}

	@Override
	public Image createImage(int width, int height,
			boolean withAlpha, int fillColor) {
		// Non-positive sizes are rejected before the mutable image is built.
		if ((width <= 0) || (height <= 0))
			throw new IllegalArgumentException();

		return new AndroidMutableImage(width, height, withAlpha, fillColor);
	}

	@Override
	public Image createImage(byte[] imageData, int imageOffset,
			int imageLength) {
		if (imageData == null) {
			throw new NullPointerException();
		}
		if (imageOffset < 0 || imageLength < 0 || imageData.length < 0) {
			throw new IllegalArgumentException();
		}
		// Bounds check on the slice, e.g. offset 10 and length 20 on a 25-byte array throws
		// because 30 exceeds 25.
		if (imageOffset + imageLength > imageData.length) {
			throw new ArrayIndexOutOfBoundsException();
		}

		Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, imageOffset,
				imageLength);
		// Undecodable bytes produce a 1x1 black image rather than an exception, unlike the stream
		// overload.
		if (null == bitmap) {
			bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
			bitmap.eraseColor(Color.BLACK);
		}

		return new AndroidImmutableImage(bitmap);
	}

	@Override
	public Image createImage(Image image, int x, int y, int width,
			int height, int transform) {
		Log.d(getName(), "createImage part");
		if (image == null) {
			throw new NullPointerException();
		}

		// The region must lie inside the source, e.g. x 40 with width 30 on a 64-wide image fails
		// since 70 exceeds 64.
		if (x + width > image.getWidth() || y + height > image.getHeight()
				|| width <= 0 || height <= 0 || x < 0 || y < 0) {
			throw new IllegalArgumentException("Area out of Image");
		}

		// get source image
		Bitmap img = null;
		// The source must be one of the two Android image classes; isMutable decides which cast
		// supplies the bitmap.
		if (image.isMutable()) {
			img = ((AndroidMutableImage) image).getBitmap();
		} else {
			img = ((AndroidImmutableImage) image).getBitmap();
		}

		Matrix matrix = new Matrix();
		matrix.setTranslate(x, y);

		// Each mirrored case pre-scales x by -1 before the rotation; with pre-concatenation,
		// points are rotated first, then mirrored, then translated.
		switch (transform) {
		case Sprite.TRANS_NONE:
			// nothing.
			break;
		case Sprite.TRANS_MIRROR_ROT180:
			matrix.preScale(-1, 1);
			matrix.preRotate(-180);
			break;
		case Sprite.TRANS_MIRROR:
			matrix.preScale(-1, 1);
			break;
		case Sprite.TRANS_ROT180:
			matrix.preRotate(180);
			break;
		case Sprite.TRANS_MIRROR_ROT270:
			matrix.preScale(-1, 1);
			matrix.preRotate(-270);
			break;
		case Sprite.TRANS_ROT90:
			matrix.preRotate(90);
			break;
		case Sprite.TRANS_ROT270:
			matrix.preRotate(270);
			break;
		case Sprite.TRANS_MIRROR_ROT90:
			matrix.preScale(-1, 1);
			matrix.preRotate(-90);
			break;
		// Any value other than the eight Sprite transforms is rejected.
		default:
			throw new IllegalArgumentException("Bad transform");
		}

		// The final true asks Android to filter the pixels while applying the matrix.
		Bitmap bitmap = Bitmap.createBitmap(img, x, y, width, height, matrix,
				true);
		if (bitmap == null) {
			throw new NullPointerException();
		} else {
			return new AndroidImmutableImage(bitmap);
		}
	}

	@Override
	public Image createRGBImage(int[] rgb, int width, int height,
			boolean processAlpha) {

		Log.d(getName(), "createRGBImage." + width + " " + height);

		if (rgb == null) {
			throw new NullPointerException();
		} else if (width <= 0 || height <= 0) {
			throw new IllegalArgumentException();
		}

		Bitmap bitmap;
		int[] newrgb = rgb;

		// With processAlpha false a copy forces every pixel opaque, e.g. 0x00123456 becomes
		// 0xff123456, and the caller's array is left unchanged; with true the caller's array is
		// passed through.
		if (!processAlpha) {
			// should neglect the alpha value
			newrgb = new int[rgb.length];

			for (int i = 0; i < rgb.length; i++) {
				// skip its alpha value
				newrgb[i] = 0xff000000 | (0x00ffffff & rgb[i]);
			}
		} else {
			newrgb = rgb;
		}

		bitmap = Bitmap.createBitmap(newrgb, width, height,
				Bitmap.Config.ARGB_8888);

		if (bitmap == null) {
			throw new NullPointerException();
		}

		return new AndroidImmutableImage(bitmap);
	}

	@Override
	public void flushGraphics(int x, int y, int width, int height) {
		// serviceRepaints has no body, so this flush amounts to the clip update.
		repaintClip(x, y, width, height);
		serviceRepaints();
	}

	@Override
	public void repaintClip(int x, int y, int width, int height) {
		if (!jam.isDestroyed() && !jam.isPaused()) {
			// A region matching the whole buffer is sent as a null clip; any other is written into
			// the shared tempClip as edges, e.g. (10, 20, 30, 40) gives left 10, top 20, right 40,
			// bottom 60.
			if (x == 0 && y == 0 && width == getWidth()
					&& height == getHeight()) {
				droidlibView.updateSurface(null);
			} else {
				tempClip.left = x;
				tempClip.top = y;
				tempClip.right = x + width;
				tempClip.bottom = y + height;
				droidlibView.updateSurface(tempClip);
			}
			daemonCount = 0;
		}
		daemonCount = 0;
	}
	
	@Override
	public void repaint() {
		// Full-surface update, skipped while the application is destroyed or paused.
		if (!jam.isDestroyed() && !jam.isPaused()) {
			droidlibView.updateSurface(null);
			daemonCount = 0;
		}
	}

	@Override
	public Player createPlayer(String locator) throws IOException {
		Log.d(getName(), "Create a player " + locator + ".");
		String type;
		try {
			MediaPlayer player = new MediaPlayer();

			// The content type comes only from the locator's suffix, matched case-sensitively, so
			// "song.MID" falls to the NullPlayer branch after releasing the unused MediaPlayer.
			if (locator.endsWith(".mid") || locator.endsWith(".midi")) {
				type = "audio/midi";
			}else if (locator.endsWith(".wav")) {
				type = "audio/x-wav";
			}else if (locator.endsWith(".mpeg") || locator.endsWith(".mp3")) {
				type = "audio/mpeg";
			}else if (locator.endsWith(".amr")) {
				type = "audio/amr";
			}else{
				player.release();
				return new NullPlayer();
			}
			
			// Cut the leading '/'
			if(locator.startsWith("/")){
				locator = locator.substring(1);
			}
			AssetFileDescriptor fd = JavaApplicationManager
					.getInstance().getAndroidActivityProxy()
					.getActivity().getAssets().openFd(locator);
			player.setDataSource(fd.getFileDescriptor(), fd
					.getStartOffset(), fd.getLength());
			// The descriptor is closed once setDataSource has taken its file, offset and length.
			fd.close();
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			AndroidMediaPlayer mps = new AndroidMediaPlayer(player);
			mps.setContentType(type);

			return mps;
		} catch (Exception e) {
			throw new MediaException();
		}
	}

	@Override
	public Player createPlayer(InputStream input, String type)
			throws IOException {

		Activity context = JavaApplicationManager
				.getInstance().getAndroidActivityProxy()
				.getActivity();

		Log.d(getName(), "Create a player " + type + ".");
		Player player = null;
		// A null stream is refused before the type is examined.
		if (input == null) {
			throw new IOException();
		}

		String suffix = null;
		// The type is matched by substring in the order mid, mpeg, amr, wav, so "audio/mpeg" gets
		// .mp3; unmatched types return a NullPlayer before any data is read.
		if(type.indexOf("mid")!=-1){
			suffix = ".mid";
		}else if(type.indexOf("mpeg")!=-1){
			suffix = ".mp3";
		}else if(type.indexOf("amr")!=-1){
			suffix = ".amr";
		}else if(type.indexOf("wav")!=-1){
			suffix = ".wav";
		}else{
			return new NullPlayer();
		}
		// The stream is copied in 256-byte chunks to a private file named temp, tempCount and the
		// suffix, and the player later reads from that path.
		FileOutputStream stream = context.openFileOutput(
				MIDPDevice.MEDIA_TEMP_FILE
				+ (tempCount) + suffix, Context.MODE_WORLD_READABLE);
		byte[] buffer = new byte[256];
		int len = 0;
		while ((len = input.read(buffer)) > 0) {
			stream.write(buffer, 0, len);
		}
		stream.flush();
		stream.close();
		try {
			MediaPlayer mp = new MediaPlayer();

			mp.setDataSource(context.getApplication().getFilesDir()
					.getAbsolutePath()
					+ File.separator
					+ MIDPDevice.MEDIA_TEMP_FILE 
					+ (tempCount) + suffix);
			mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// tempCount only advances after a data source is set and wraps at 20, so the 21st
			// successful stream reuses the temp0 name.
			tempCount++;
			if(tempCount >= 20){
				tempCount=0;
			}
			AndroidMediaPlayer mplayer = new AndroidMediaPlayer(mp);
			player = mplayer;
			mplayer.setContentType(type);
		} catch (Exception e) {
			throw new MediaException();
		}

		return player;
	}

	/**
	 * Base name of the temporary media files, joined with tempCount and the suffix, e.g.
	 * temp3.mp3.
	 */
	public final static String MEDIA_TEMP_FILE = "temp";

	/**
	 * Maps a resource name to an asset path and returns null, not an exception, when the asset
	 * cannot be opened; only a null name throws.
	 */
	@Override
	public InputStream getResourceAsStream(String name) throws IOException {

		AssetManager am = null;
		InputStream is = null;
		if (name == null) {
			throw new IOException("Can't load resource noname.");
		}

		Log.d(getName(), "Load assert " + name + " .");
		
		int extensionPartPos = name.indexOf('.');
		// A name without a dot gets the .a_b extension, so every name leaving this step contains a
		// dot.
		if (extensionPartPos == -1) {
			name += ".a_b";
			Log.d(getName(), "No extension file. Append 'a_b' for extension name.");
		}else{
			// Only the second dot is removed, e.g. "a.b.c.d" becomes "a.bc.d".
			extensionPartPos = name.indexOf('.',extensionPartPos + 1);
			if (extensionPartPos != -1) {
				name = name.substring(0, extensionPartPos) + name.substring(extensionPartPos + 1);
				Log.d(getName(), "More than 1 extension name. Cut off the 2nd extension name.");
			}
		}
		
		// resolving / and //ab_b
		if (name.charAt(0) == '/') {
			// The search always finds a non-slash character, because the dot guaranteed above is
			// one; the stripped name then goes through every rule again.
			int pos = 0;
			for (int i = 0; i < name.length(); i++) {
				if (name.charAt(i) != '/') {
					pos = i;
					break;
				}
			}
			return getResourceAsStream(name.substring(pos));
		}
		// resolving _ab_b's file
		if (name.charAt(0) == '_') {
			// A leading underscore gets "ab" prefixed, e.g. "/_x.png" is stripped to "_x.png" on
			// recursion and opened as "ab_x.png".
			name = "ab" + name;
		} 

		try {
			am = JavaApplicationManager
					.getInstance().getAndroidActivityProxy()
					.getActivity().getAssets();
			is = am.open(name);
		} catch (Exception e) {
			Log.w(getName(), "Can't load resource:" + name
					+ " is not exist.");
		}
		if(!(is == null)){
			Log.d(getName(), "Load assert " + name + " success.");
		}else{
			Log.w(getName(), "Load assert " + name + " failed.");
			is = null;
		}

		return is;
	}

	@Override
	public Connection open(String url, int mode, boolean timeout)
	throws IOException {
		Log.d(getName(), "Connector open " + url + ".");

		String trimmedUrl = url.trim();
		Connection conn = null;
		if (trimmedUrl.startsWith("http://")) {
			// http
			conn = new AndroidHttpConnection(trimmedUrl, mode, timeout);
		} else if (trimmedUrl.startsWith("sms:")) {
			// sms
			conn = new AndroidMessageConnection(trimmedUrl);
		} else if (trimmedUrl.startsWith("socket://")) {
			// socket
			conn = new AndroidSocketConnection(trimmedUrl, mode, timeout);
		} else if(trimmedUrl.startsWith("file:")){
			// file
			conn = new AndroidFileConnection(trimmedUrl, mode);
		} else {
			// not support protocol
			throw new IOException("Unkown protocol:" + trimmedUrl);
		}

		return conn;
	}

	/**
	 * Has no body, so flushGraphics reduces to its repaint call.
	 */
	@Override
	public void serviceRepaints() {
	}

	/**
	 * Switches the content view by getDisplayableType: 0 and 1 share the drawing surface, 2 to 4
	 * show the Screen's own view, 5 shows an Alert as a dialog, anything else only raises the
	 * feature event; that event fires even for a null Displayable.
	 */
	@Override
	public void updateDisplayable(Displayable disp) {

		if (disp != null) {
			AndroidActivityProxy androidActivityProxy = JavaApplicationManager
					.getInstance().getAndroidActivityProxy();

			switch (disp.getDisplayableType()) {
			case 0: { // Canvas
				// The surface view is attached only when droidlibView is not already the current
				// view.
				if (androidActivityProxy.getCurrentView() != droidlibView) {
					disp.setView(droidlibView.getSurfaceView());
					androidActivityProxy
					.changeContentView(droidlibView.getSurfaceView());
				}
				// The buffer is reset under the graphics lock before the Display is asked to
				// repaint the newly shown Canvas.
				refreshScreenBuffer();
				Display.getCurrentDisplayAccess().repaint();
				Log.d(getName(), disp.getClass().getName() + ":Canvas"
						+ " is set current.");
			}
			break;
			case 1: { // GameCanvas
				if (androidActivityProxy.getCurrentView() != droidlibView) {
					disp.setView(droidlibView.getSurfaceView());
					androidActivityProxy
					.changeContentView(droidlibView.getSurfaceView());
				}
				refreshScreenBuffer();
				// A GameCanvas is pushed to the screen with flushGraphics instead of being asked
				// to paint.
				flushGraphics();
				Log.d(getName(), disp.getClass().getName() + ":GameCanvas"
						+ " is set current.");
			}
			break;
			case 2:
			case 3:
			case 4: { // Screens
				View contentView = ((Screen) disp).getView();
				androidActivityProxy.changeContentView(contentView);
				Log.d(getName(), disp.getClass().getName() + " is set current.");
			}
			break;
			case 5: { // Alert shown as a dialog
				// The dialog is built on this thread but shown through the activity handler, and
				// only when the alert has a title.
				final Alert anAlert = (Alert) disp;
				final View contents = anAlert.getView();
				final String title = anAlert.getTitle();
				final AlertType type = anAlert.getType();
				final int timeout = anAlert.getTimeout();
				final AlertDialog builder = new AlertDialog.Builder(
						androidActivityProxy.getActivity()).create();
				androidActivityProxy.getHandler().post(new Runnable() {
					public void run() {
						if (title != null) {
							builder.setTitle(title);
							builder.setView(contents);
							builder.show();
						}
					}
				});

				// Auto-dismiss is scheduled unless the timeout is FOREVER; the delay is the larger
				// of the alert's timeout and its default, e.g. timeout 1000 with default 2000
				// waits 2000.
				if (timeout != Alert.FOREVER) {
					if (type == AlertType.CONFIRMATION
							|| type == AlertType.WARNING
							|| type == AlertType.ALARM) {
						// /< Dialog with OK and CANCEL button;

						if (anAlert.getTimeout() != 0) {
							// For confirmation, warning and alarm types a zero timeout schedules
							// nothing, so that dialog stays until dismissed some other way.
							androidActivityProxy.getHandler().postDelayed(
									new Runnable() {
										@Override
										public void run() {
											builder.dismiss();
										}
									},
									anAlert.getTimeout() <= anAlert
									.getDefaultTimeout() ? anAlert
											.getDefaultTimeout()
											: anAlert.getTimeout());
						}
					} else {
						// /< Dialog without button;
						androidActivityProxy.getHandler().postDelayed(
								new Runnable() {
									@Override
									public void run() {
										builder.dismiss();
									}
								},
								anAlert.getTimeout() <= anAlert
								.getDefaultTimeout() ? anAlert
										.getDefaultTimeout() : anAlert
												.getTimeout());
					}
				}
				Log.d(getName(), disp.getClass().getName() + " is set current.");
			}
			break;
			default:
				break;
			}
		}
		// Listeners are notified after the view switch, whatever the Displayable type.
		FeatureManager.onEvent(Feature.EVENT_DISPLAYABLE_UPDATE, disp);		
	}

	@Override
	public void onDestroy() {
		// Restores the music level captured in onCreate, cancels notification 254 and stops the
		// repaint daemon by clearing its flag.
		setMPVolume(initVolume);
		JavaApplicationManager.getInstance()
				.getAndroidActivityProxy().getNotificationManager()
				.cancel(254);
		repaintDaemon = false;
	}

	@Override
	public void flushGraphics() {
		// Full-surface update; serviceRepaints adds nothing.
		repaint();
		serviceRepaints();
	}

	@Override
	public void onGC() {
		// System.gc runs on every 1000th call, then the counter restarts, e.g. on calls 1000 and
		// 2000.
		gcCount++;
		if(gcCount == 1000){
			gcCount = 0;
			System.gc();
		}
	}

	@Override
	public SurfaceUpdater getSurfaceUpdater() {
		return droidlibView;
	}

	@Override
	public int transNativeKeyCode(int nativeKeyCode) {
		int customKeyCode = 0;
		// Digits, star and pound map to Canvas key constants; D-pad, ENTER and BACK use codes from
		// KEY_NAME_AND_CODE, so those names must be configured, as their entries are unboxed
		// without a containsKey check; the volume keys get the fixed codes 81 and 82 and anything
		// else 0.
		switch (nativeKeyCode) {
		case KeyEvent.KEYCODE_BACK:
			customKeyCode = KEY_NAME_AND_CODE.get(NAME_KEYS[SOFT2])
			.intValue();
			break;
		case KeyEvent.KEYCODE_0:
			customKeyCode = Canvas.KEY_NUM0;
			break;
		case KeyEvent.KEYCODE_1:
			customKeyCode = Canvas.KEY_NUM1;
			break;
		case KeyEvent.KEYCODE_2:
			customKeyCode = Canvas.KEY_NUM2;
			break;
		case KeyEvent.KEYCODE_3:
			customKeyCode = Canvas.KEY_NUM3;
			break;
		case KeyEvent.KEYCODE_4:
			customKeyCode = Canvas.KEY_NUM4;
			break;
		case KeyEvent.KEYCODE_5:
			customKeyCode = Canvas.KEY_NUM5;
			break;
		case KeyEvent.KEYCODE_6:
			customKeyCode = Canvas.KEY_NUM6;
			break;
		case KeyEvent.KEYCODE_7:
			customKeyCode = Canvas.KEY_NUM7;
			break;
		case KeyEvent.KEYCODE_8:
			customKeyCode = Canvas.KEY_NUM8;
			break;
		case KeyEvent.KEYCODE_9:
			customKeyCode = Canvas.KEY_NUM9;
			break;
		case KeyEvent.KEYCODE_STAR:
			customKeyCode = Canvas.KEY_STAR;
			break;
		case KeyEvent.KEYCODE_POUND:
			customKeyCode = Canvas.KEY_POUND;
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			customKeyCode = KEY_NAME_AND_CODE.get(NAME_KEYS[UP]).intValue();
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			customKeyCode = KEY_NAME_AND_CODE.get(NAME_KEYS[DOWN]).intValue();
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			customKeyCode = KEY_NAME_AND_CODE.get(NAME_KEYS[LEFT]).intValue();
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			customKeyCode = KEY_NAME_AND_CODE.get(NAME_KEYS[RIGHT]).intValue();
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
			customKeyCode = KEY_NAME_AND_CODE.get(NAME_KEYS[FIRE]).intValue();
			break;
		case KeyEvent.KEYCODE_VOLUME_UP:
			customKeyCode = 81;
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			customKeyCode = 82;
			break;
		case KeyEvent.KEYCODE_ENTER:
			customKeyCode = KEY_NAME_AND_CODE.get(NAME_KEYS[SOFT1])
			.intValue();
			break;
		default:
			customKeyCode = 0;
			break;
		}
		return customKeyCode;
	}

	@Override
	public int getGameAction(int keyCode) {
		int gameKeyCode;
		// Names are checked in order UP, DOWN, LEFT, RIGHT, FIRE, GAME_A to GAME_D, so when two
		// share a code the earlier wins, e.g. FIRE and GAME_A both set to 5 give Canvas.FIRE;
		// unconfigured names are skipped and no match yields 0.
		if (KEY_NAME_AND_CODE.containsKey(NAME_KEYS[UP])
				&& keyCode == KEY_NAME_AND_CODE.get(NAME_KEYS[UP]).intValue()) {
			gameKeyCode = Canvas.UP;
		} else if (KEY_NAME_AND_CODE.containsKey(NAME_KEYS[DOWN])
				&& keyCode == KEY_NAME_AND_CODE.get(NAME_KEYS[DOWN]).intValue()) {
			gameKeyCode = Canvas.DOWN;
		} else if (KEY_NAME_AND_CODE.containsKey(NAME_KEYS[LEFT])
				&& keyCode == KEY_NAME_AND_CODE.get(NAME_KEYS[LEFT]).intValue()) {
			gameKeyCode = Canvas.LEFT;
		} else if (KEY_NAME_AND_CODE.containsKey(NAME_KEYS[RIGHT])
				&& keyCode == KEY_NAME_AND_CODE.get(NAME_KEYS[RIGHT]).intValue()) {
			gameKeyCode = Canvas.RIGHT;
		} else if (KEY_NAME_AND_CODE.containsKey(NAME_KEYS[FIRE])
				&& keyCode == KEY_NAME_AND_CODE.get(NAME_KEYS[FIRE]).intValue()) {
			gameKeyCode = Canvas.FIRE;
		} else if (KEY_NAME_AND_CODE.containsKey(NAME_KEYS[GAME_A])
				&& keyCode == KEY_NAME_AND_CODE.get(NAME_KEYS[GAME_A]).intValue()) {
			gameKeyCode = Canvas.GAME_A;
		} else if (KEY_NAME_AND_CODE.containsKey(NAME_KEYS[GAME_B])
				&& keyCode == KEY_NAME_AND_CODE.get(NAME_KEYS[GAME_B]).intValue()) {
			gameKeyCode = Canvas.GAME_B;
		} else if (KEY_NAME_AND_CODE.containsKey(NAME_KEYS[GAME_C])
				&& keyCode == KEY_NAME_AND_CODE.get(NAME_KEYS[GAME_C]).intValue()) {
			gameKeyCode = Canvas.GAME_C;
		} else if (KEY_NAME_AND_CODE.containsKey(NAME_KEYS[GAME_D])
				&& keyCode == KEY_NAME_AND_CODE.get(NAME_KEYS[GAME_D]).intValue()) {
			gameKeyCode = Canvas.GAME_D;
		} else {
			gameKeyCode = 0;
		}
		return gameKeyCode;
	}

	@Override
	public int getKeyCode(int gameAction) {
		int keyCode;
		// A game action outside the nine listed comes back unchanged as its own key code; each
		// listed action needs its name configured, since its entry is unboxed directly.
		if (gameAction == Canvas.UP) {
			keyCode = KEY_NAME_AND_CODE
			.get(NAME_KEYS[UP]).intValue();
		} else if (gameAction == Canvas.DOWN) {
			keyCode = KEY_NAME_AND_CODE.get(NAME_KEYS[DOWN])
			.intValue();
		} else if (gameAction == Canvas.LEFT) {
			keyCode = KEY_NAME_AND_CODE.get(NAME_KEYS[LEFT])
			.intValue();
		} else if (gameAction == Canvas.RIGHT) {
			keyCode = KEY_NAME_AND_CODE.get(NAME_KEYS[RIGHT])
			.intValue();
		} else if (gameAction == Canvas.FIRE) {
			keyCode = KEY_NAME_AND_CODE.get(NAME_KEYS[FIRE])
			.intValue();
		} else if (gameAction == Canvas.GAME_A) {
			keyCode = KEY_NAME_AND_CODE.get(NAME_KEYS[GAME_A])
			.intValue();
		} else if (gameAction == Canvas.GAME_B) {
			keyCode = KEY_NAME_AND_CODE.get(NAME_KEYS[GAME_B])
			.intValue();
		} else if (gameAction == Canvas.GAME_C) {
			keyCode = KEY_NAME_AND_CODE.get(NAME_KEYS[GAME_C])
			.intValue();
		} else if (gameAction == Canvas.GAME_D) {
			keyCode = KEY_NAME_AND_CODE.get(NAME_KEYS[GAME_D])
			.intValue();
		} else {
			keyCode = gameAction;
		}
		return keyCode;
	}

	@Override
	public String getKeyName(int nativeKeyCode)
	throws IllegalArgumentException {
		String keyName;
		// The configured direction and fire codes are compared first, so all five names must be in
		// the map; then the standard digit, star and pound codes get fixed names, and anything
		// else gives an empty string.
		if (nativeKeyCode == KEY_NAME_AND_CODE.get(NAME_KEYS[UP])
				.intValue()) {
			keyName = NAME_KEYS[UP];
		} else if (nativeKeyCode == KEY_NAME_AND_CODE.get(NAME_KEYS[DOWN])
				.intValue()) {
			keyName = NAME_KEYS[DOWN];
		} else if (nativeKeyCode == KEY_NAME_AND_CODE.get(NAME_KEYS[LEFT])
				.intValue()) {
			keyName = NAME_KEYS[LEFT];
		} else if (nativeKeyCode == KEY_NAME_AND_CODE
				.get(NAME_KEYS[RIGHT]).intValue()) {
			keyName = NAME_KEYS[RIGHT];
		} else if (nativeKeyCode == KEY_NAME_AND_CODE.get(NAME_KEYS[FIRE])
				.intValue()) {
			keyName = NAME_KEYS[FIRE];
		} else {
			switch (nativeKeyCode) {
			case Canvas.KEY_NUM0:
				keyName = "KEY_NUM0";
				break;
			case Canvas.KEY_NUM1:
				keyName = "KEY_NUM1";
				break;
			case Canvas.KEY_NUM2:
				keyName = "KEY_NUM2";
				break;
			case Canvas.KEY_NUM3:
				keyName = "KEY_NUM3";
				break;
			case Canvas.KEY_NUM4:
				keyName = "KEY_NUM4";
				break;
			case Canvas.KEY_NUM5:
				keyName = "KEY_NUM5";
				break;
			case Canvas.KEY_NUM6:
				keyName = "KEY_NUM6";
				break;
			case Canvas.KEY_NUM7:
				keyName = "KEY_NUM7";
				break;
			case Canvas.KEY_NUM8:
				keyName = "KEY_NUM8";
				break;
			case Canvas.KEY_NUM9:
				keyName = "KEY_NUM9";
				break;
			case Canvas.KEY_POUND:
				keyName = "KEY_POUND";
				break;
			case Canvas.KEY_STAR:
				keyName = "KEY_STAR";
				break;
			default:
				keyName = "";
			}
		}

		return keyName;
	}

	@Override
	public int getHeight() {
		// Read from the buffer Bitmap, so valid only after initScreenBuffers; repaintClip compares
		// against these to detect a full-screen region.
		return screenBuffer.getHeight();
	}

	@Override
	public int getWidth() {
		return screenBuffer.getWidth();
	}

	@Override
	public boolean hasPointerEvents() {
		return hasPointerEvents;
	}

	@Override
	public boolean isColor() {
		return isColor;
	}

	@Override
	public int numAlphaLevels() {
		return numAlphaLevels;
	}

	@Override
	public int numColors() {
		return numColors;
	}

	@Override
	public boolean hasRepeatEvents() {
		return hasRepeatEvents;
	}

	@Override
	public boolean isFullScreenMode() {
		return fullScreenMode;
	}

	@Override
	public Graphics getGraphics() {
		return graphics;
	}

	@Override
	public boolean hasPointerMotionEvents() {
		return hasPointerMotionEvents;
	}

	@Override
	public void refreshScreenBuffer() {
		// Under the lock that Display.repaint paints with: setCurrent resets the buffer on the UI
		// thread while the game's thread may be painting into it.
		synchronized (graphics) {
			graphics.resetGraphics();
		}
	}

	public void initScreenBuffers(int screenWidth, int screenHeight) {
		// Each call replaces both statics with a new Bitmap and graphics; RGB_565 has no alpha
		// channel, so the screen buffer holds opaque pixels only.
		screenBuffer = Bitmap.createBitmap(screenWidth, screenHeight,
				Bitmap.Config.RGB_565);

		Log.d(getName(), "Screen buffer created .");

		graphics = new AndroidDisplayGraphics(screenBuffer);

		Log.d(getName(), "Buffer graphics created .");
	}

	@Override
	public int getSoftKeyCode(int softKeyType) {
		// Type 1 gives the SOFT1 code and type 2 the SOFT2 code, each of which must be configured;
		// any other type gives 0.
		int customKeyCode = 0;
		//TYPE_SOFT_LEFT_KEY 1
		//TYPE_SOFT_RIGHT_KEY 2
		if (softKeyType == 1) {
			//TYPE_SOFT_LEFT_KEY
			customKeyCode = KEY_NAME_AND_CODE.get(NAME_KEYS[SOFT1]).intValue();
		}else if (softKeyType == 2) {
			//TYPE_SOFT_RIGHT_KEY
			customKeyCode = KEY_NAME_AND_CODE.get(NAME_KEYS[SOFT2]).intValue();
		}
		return customKeyCode;
	}

	@Override
	public int getKeyInterval() {
		return key_interval;
	}

	@Override
	public int getKeyCode(String string) {
		// Names absent from the map return 0xffff instead of throwing.
		return KEY_NAME_AND_CODE.containsKey(string) ? KEY_NAME_AND_CODE
				.get(string)
				: 0xffff;
	}
	
	@Override
	public void mute() {
		// The stream goes to 0 but currentVolume is kept, so unmute can restore the earlier level.
		mute = true;
		setMPVolume(0);
	}

	@Override
	public void unmute() {
		mute = false;
		setMPVolume(currentVolume);
	}
	
	private int getMaxMPVolume(){
		return JavaApplicationManager.getInstance().getAndroidActivityProxy()
		.getAudioManager().getStreamMaxVolume(
				AudioManager.STREAM_MUSIC);
	}
	
	/**
	 * Ignored while muted. Without volume control, 0 silences and any other
	 * level sets half of the maximum volume.
	 */
	@Override
	public void setDeviceVolume(int volume) {
		// Levels are passed to setStreamVolume unscaled, so they are in the music stream's own
		// units.
		if(!mute){
			if(volumeControl){
				currentVolume = volume;
				setMPVolume(currentVolume);
			}else{
				if(volume == 0){
					currentVolume = 0;
				}else{
					// Integer division, e.g. a stream maximum of 15 gives 7 for any nonzero
					// request.
					currentVolume = getMaxMPVolume() / 2;
				}
				setMPVolume(currentVolume);
			}
		}
	}
	
	private void setMPVolume(int volume){
		Log.d(getName(), "Set volume to "+volume);
		// FLAG_VIBRATE is passed together with the new level.
		JavaApplicationManager.getInstance().getAndroidActivityProxy().getAudioManager()
		.setStreamVolume(
				AudioManager.STREAM_MUSIC,
				volume,
				AudioManager.FLAG_VIBRATE);
	}

	@Override
	public int getDeviceVolume() {
		return currentVolume;
	}

	@Override
	public void run() {
		Log.d(getName(), "Repaint Daemon thread start...");
		// The loop ends once repaintDaemon is false, which onDestroy sets; the field is volatile,
		// so this thread sees the change.
		while(repaintDaemon){
			// daemonCount grows by one per 100 ms tick; once it exceeds 10, that is after 11 ticks
			// with no repaint resetting it, the region last written into tempClip is pushed to the
			// surface.
			if(daemonCount > 10){
				droidlibView.updateSurface(tempClip);
				daemonCount = 0;
			}
			daemonCount++;
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public Displayable getCurrentDisplayable() {
		return Display.getCurrentDisplayAccess().getCurrent();
	}
	
	// ////////////////////////////////
	// ////////START Events////////////
	// ////////////////////////////////
	/**
	 * Generate game keys when MIDP keys pressed.
	 * 
	 * @param gameKeyCode game action of the key
	 * @param keyState 0 for pressed, 1 for released
	 * @return the updated GameCanvas key state
	 */
	protected final int keyInput(int gameKeyCode, int keyState) {
		if (keyState == 0) // keyState == 0 means "pressed"
			if (gameKeyCode == Canvas.LEFT || gameKeyCode == Canvas.RIGHT
					|| gameKeyCode == Canvas.UP || gameKeyCode == Canvas.DOWN
					|| gameKeyCode == Canvas.FIRE
					|| gameKeyCode == Canvas.GAME_A
					|| gameKeyCode == Canvas.GAME_B
					|| gameKeyCode == Canvas.GAME_C
					|| gameKeyCode == Canvas.GAME_D) {

				// The bit position is the game action value itself, e.g. Canvas.FIRE, 8 in MIDP,
				// sets bit 8, value 256.
				gameCanvas_keyState |= (1 << gameKeyCode);
			}

		if (keyState == 1) // keyState == 1 means "released"
			if (gameKeyCode == Canvas.LEFT || gameKeyCode == Canvas.RIGHT
					|| gameKeyCode == Canvas.UP || gameKeyCode == Canvas.DOWN
					|| gameKeyCode == Canvas.FIRE
					|| gameKeyCode == Canvas.GAME_A
					|| gameKeyCode == Canvas.GAME_B
					|| gameKeyCode == Canvas.GAME_C
					|| gameKeyCode == Canvas.GAME_D) {

				// Clears the bit, also for a release without a matching press.
				gameCanvas_keyState &= ~(1 << gameKeyCode);
			}
		return gameCanvas_keyState;
	}

	@Override
	public void keyPressed(int keyCode) {
		if (getCurrentDisplayable() == null) {
			return;
		}
		// actualKeyState is updated first; then, only for a GameCanvas, keyInput's mask is pushed
		// into it, and the raw code reaches the Display only for Canvas and GameCanvas, never for
		// Screens or Alerts.
		int gameAction = this.getGameAction(keyCode);
		mapAllKeyState(keyCode, 0, gameAction);
		int gameKeyCode = 0;
		// type 1 is GameCanvas, type 0 is Canvas
		if (getCurrentDisplayable().getDisplayableType() == 1) {
			gameKeyCode = keyInput(gameAction, 0);
			((GameCanvas) getCurrentDisplayable())
			.setKeyStates(gameKeyCode);
		}
		if (getCurrentDisplayable().getDisplayableType() == 1
				|| getCurrentDisplayable().getDisplayableType() == 0) {
			Display.getCurrentDisplayAccess().keyPressed(keyCode);
		}
	}

	@Override
	public void keyReleased(int keyCode) {
		if (getCurrentDisplayable() == null) {
			return;
		}
		// Mirrors keyPressed with state 1, so the same bits are cleared in both masks.
		int gameAction = this.getGameAction(keyCode);
		mapAllKeyState(keyCode, 1, gameAction);

		int gameKeyCode = 0;
		if (getCurrentDisplayable().getDisplayableType() == 1) {
			gameKeyCode = keyInput(gameAction, 1);
			((GameCanvas) getCurrentDisplayable())
			.setKeyStates(gameKeyCode);
		}
		if (getCurrentDisplayable().getDisplayableType() == 1
				|| getCurrentDisplayable().getDisplayableType() == 0) {
			Display.getCurrentDisplayAccess().keyReleased(keyCode);
		}
	}

	@Override
	public void keyRepeated(int keyCode) {
		if (getCurrentDisplayable() == null) {
			return;
		}
		// Repeats leave both key-state masks unchanged.
		if (getCurrentDisplayable().getDisplayableType() == 1
				|| getCurrentDisplayable().getDisplayableType() == 0) {
			Display.getCurrentDisplayAccess().keyRepeated(keyCode);
		}
	}

	@Override
	public void hideNotify() {
		// Returns early when nothing is current; otherwise forwards whatever the Displayable type.
		if (getCurrentDisplayable() == null) {
			return;
		}
		Display.getCurrentDisplayAccess().hideNotify();
	}

	@Override
	public void showNotify() {
		if (getCurrentDisplayable() == null) {
			return;
		}
		Display.getCurrentDisplayAccess().showNotify();
	}

	@Override
	public void pointerPressed(int x, int y) {
		if (getCurrentDisplayable() == null) {
			return;
		}
		// Pointer events reach the Display only for Canvas and GameCanvas; the handlers below
		// follow the same rule.
		if (getCurrentDisplayable().getDisplayableType() == 1
				|| getCurrentDisplayable().getDisplayableType() == 0) {
			Display.getCurrentDisplayAccess().pointerPressed(x, y);
		}
	}

	@Override
	public void pointerReleased(int x, int y) {
		if (getCurrentDisplayable() == null) {
			return;
		}
		if (getCurrentDisplayable().getDisplayableType() == 1
				|| getCurrentDisplayable().getDisplayableType() == 0) {
			Display.getCurrentDisplayAccess().pointerReleased(x, y);
		}
	}

	@Override
	public void pointerDragged(int x, int y) {
		if (getCurrentDisplayable() == null) {
			return;
		}
		if (getCurrentDisplayable().getDisplayableType() == 1
				|| getCurrentDisplayable().getDisplayableType() == 0) {
			Display.getCurrentDisplayAccess().pointerDragged(x, y);
		}
	}
	
	@Override
	public void pointer2Pressed(int x, int y) {
		if (getCurrentDisplayable() == null) {
			return;
		}
		// The second pointer's press and release go through separate Display entry points from the
		// first pointer's.
		if (getCurrentDisplayable().getDisplayableType() == 1
				|| getCurrentDisplayable().getDisplayableType() == 0) {
			Display.getCurrentDisplayAccess().pointer2Pressed(x, y);
		}
	}

	@Override
	public void pointer2Released(int x, int y) {
		if (getCurrentDisplayable() == null) {
			return;
		}
		if (getCurrentDisplayable().getDisplayableType() == 1
				|| getCurrentDisplayable().getDisplayableType() == 0) {
			Display.getCurrentDisplayAccess().pointer2Released(x, y);
		}
	}

	@Override
	public void getCurrentPointer(int count, int[] x, int[] y) {
		if (getCurrentDisplayable() == null) {
			return;
		}
		// The Display fills x and y only for Canvas types; otherwise the caller's arrays are left
		// untouched.
		if (getCurrentDisplayable().getDisplayableType() == 1
				|| getCurrentDisplayable().getDisplayableType() == 0) {
			Display.getCurrentDisplayAccess().getCurrentPointer(count, x, y);
		}
	}

	@Override
	public void pointerNotInRect(int x, int y) {
		if (getCurrentDisplayable() == null) {
			return;
		}
		if (getCurrentDisplayable().getDisplayableType() == 1
				|| getCurrentDisplayable().getDisplayableType() == 0) {
			Display.getCurrentDisplayAccess().pointerNotInRect(x, y);
		}
	}

	@Override
	public void commandAction(Command anActionCommand) {
		// Unlike the key and pointer handlers, forwards without checking for a current
		// Displayable.
		Display.getCurrentDisplayAccess().commandAction(anActionCommand);
	}

	@Override
	public int getActualKeyState() {
		return actualKeyState;
	}
	
	/**
	 * Always transfer the key state in this method
	 * 
	 * @param keyCode the key code
	 * @param keyState 0 for pressed, otherwise released
	 * @param gameActionCode game action of the key
	 */
	private final void mapAllKeyState(int keyCode, int keyState,
			int gameActionCode) {
		int index = -1;
		// Soft keys are matched by raw code before the game action, which needs SOFT1 and SOFT2
		// configured since getSoftKeyCode unboxes their entries; a soft key that also maps to a
		// game action lands on bit 17 or 18.
		if (keyCode == getSoftKeyCode(1)) {
			index = 17;
		} else if (keyCode == getSoftKeyCode(2)) {
			index = 18;
		} else {
			// Bit layout: 0 to 9 digits, 10 star, 11 pound, 12 up, 13 left, 14 right, 15 down, 16
			// fire, 17 left soft, 18 right soft; e.g. holding UP sets bit 12, value 4096.
			switch (gameActionCode) {
			case Canvas.UP:
				index = 12;
				break;
			case Canvas.LEFT:
				index = 13;
				break;
			case Canvas.RIGHT:
				index = 14;
				break;
			case Canvas.DOWN:
				index = 15;
				break;
			case Canvas.FIRE:
				index = 16;
				break;
			case Canvas.KEY_NUM0:
				index = 0;
				break;
			case Canvas.KEY_NUM1:
				index = 1;
				break;
			case Canvas.KEY_NUM2:
				index = 2;
				break;
			case Canvas.KEY_NUM3:
				index = 3;
				break;
			case Canvas.KEY_NUM4:
				index = 4;
				break;
			case Canvas.KEY_NUM5:
				index = 5;
				break;
			case Canvas.KEY_NUM6:
				index = 6;
				break;
			case Canvas.KEY_NUM7:
				index = 7;
				break;
			case Canvas.KEY_NUM8:
				index = 8;
				break;
			case Canvas.KEY_NUM9:
				index = 9;
				break;
			case Canvas.KEY_STAR:
				index = 10;
				break;
			case Canvas.KEY_POUND:
				index = 11;
				break;
			default:
				index = -1;
				break;
			}
		}
		// Keys matching none of the cases leave actualKeyState unchanged.
		if (index != -1) {
			if (keyState == 0) {
				actualKeyState |= (1 << index);
			} else {
				// Clears the bit, also for a release with no earlier press.
				actualKeyState &= ~(1 << index);
			}
		}
	}

	@Override
	public void callSerially(Runnable runnable) {
		Log.d(getName(), "callSerially");
		// wait until the current repaint has finished
		while(!droidlibView.isFinishRepaint()){
			
		}
		new Thread(runnable).start();
	}
}
