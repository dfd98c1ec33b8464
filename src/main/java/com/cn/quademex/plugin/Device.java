/*
 * Gathers into one interface the device services that a MIDP-style runtime calls: lifecycle,
 * serial callbacks, image creation in several forms, connections and media players, screen
 * flushing and repainting, pointer and key events, key-code queries, volume, vibration and muting.
 * onCreate receives Properties and onDestroy pairs with it, bracketing the rest of the calls.
 * Every image, graphics, displayable, connection and player type is a javax.microedition one, so
 * callers written for that API can use an implementation directly.
 */
package com.cn.quademex.plugin;

import com.cn.quademex.util.SurfaceUpdater;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.microedition.io.Connection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

/**
 * The interface of the device.The lib called it an "Device".
 * 
 */
public interface Device {
	/**
	 * Create a plugin.
	 * 
	 * @param props
	 *            Parameters of the plugin
	 */
	void onCreate(Properties props);

	/**
	 * To destroy the plugin.
	 */
	void onDestroy();
	
	String getName();

	void callSerially(Runnable r);

	void commandAction(Command c);
	
	// // device resource manipulation

	Image createImage(byte[] imageData, int imageOffset, int imageLength)
			throws ArrayIndexOutOfBoundsException, NullPointerException,
			IllegalArgumentException;

	/**
	 * The createImage and createRGBImage overloads mirror the javax.microedition.lcdui.Image
	 * factories, with the same declared exceptions: byte range, region with transform, copy, blank
	 * size, stream, RGB array and named resource.
	 */
	Image createImage(Image source, int x, int y, int width, int height,
			int transform) throws NullPointerException, IllegalArgumentException;

	Image createImage(Image image) throws NullPointerException;

	Image createImage(int width, int height, boolean processAlpha, int transparency)
			throws IllegalArgumentException;

	Image createImage(InputStream stream) throws IOException,
			NullPointerException;

	Image createRGBImage(int[] rgb, int width, int height, boolean processAlpha)
			throws ArrayIndexOutOfBoundsException, NullPointerException,
			IllegalArgumentException;

	Image createImage(String name) throws IOException, NullPointerException;

	int numAlphaLevels();

	int numColors();

	public boolean isColor();

	public void onGC();

	public boolean isFullScreenMode();

	/**
	 * Takes the same arguments as the microedition Connector.open with mode and timeouts flag, and
	 * returns the generic Connection for callers to cast.
	 */
	public Connection open(String name, int mode, boolean timeouts)
			throws IOException;

	/**
	 * A player is built either from a stream plus its content type or from a locator string; both
	 * forms declare IOException.
	 */
	public Player createPlayer(InputStream stream, String fileType) throws IOException;
	public Player createPlayer(String locator)throws IOException;

	/**
	 * Declared to throw IllegalArgumentException, so callers must handle key codes it does not
	 * accept.
	 */
	public String getKeyName(int keyCode)
			throws IllegalArgumentException;

	// // device event handler

	public void hideNotify();

	public void showNotify();

	public void flushGraphics();

	public void flushGraphics(int x, int y, int width, int height);

	/**
	 * Hands the current screen count pointers, their screen coordinates in x and y, so callers
	 * pass arrays of at least count elements.
	 */
	public void getCurrentPointer(int count, int[] x, int[] y);

	int getDeviceVolume();

	public Displayable getCurrentDisplayable();

	public void refreshScreenBuffer();

	public InputStream getResourceAsStream(String name) throws IOException;

	public Graphics getGraphics();

	public void repaintClip(int x, int y, int width, int height);

	public void serviceRepaints();

	void repaint();
	public void updateDisplayable(Displayable d);
	
	/**
	 * Pointer callbacks take an x, y pair and key callbacks take a key code, matching the shapes
	 * of the lcdui Canvas event methods.
	 */
	void pointerDragged(int x, int y);

	void pointer2Pressed(int x, int y);

	void pointerNotInRect(int x, int y);

	void pointerPressed(int x, int y);

	void pointerReleased(int x, int y);

	void keyPressed(int keyCode);

	void keyReleased(int keyCode);

	void pointer2Released(int x, int y);

	// // device key handling

	void keyRepeated(int keyCode);

	public boolean hasRepeatEvents();

	public boolean hasPointerMotionEvents();

	public int getGameAction(int keyCode);

	public boolean hasPointerEvents();

	int getActualKeyState();

	/**
	 * Two overloads, one taking a game action int and one a key name String, both returning an int
	 * key code.
	 */
	int getKeyCode(int gameAction);

	int getKeyCode(String keyName);

	int getKeyInterval();

	void setDeviceVolume(int volume);

	public int getSoftKeyCode(int number);

	public int getHeight();

	public int getWidth();

	public int transNativeKeyCode(int nativeKeyCode);

	public void mute();

	public void unmute();

	public boolean vibrate(int duration);

	/**
	 * The only member that returns a type from the library's own util package.
	 */
	public SurfaceUpdater getSurfaceUpdater();
	
}
