/*
 * Base class for hand-drawn screens. Subclasses implement paint and override the empty key,
 * pointer and visibility hooks, which Display calls on whichever Canvas is current. repaint paints
 * at once through Display instead of queueing, and a rectangle repaint redraws the whole screen.
 * Key mapping, pointer support and serviceRepaints are passed to DeviceManager.device. Full-screen
 * mode is only a flag that Display reads.
 */
package javax.microedition.lcdui;

import com.cn.quademex.core.DeviceManager;

/**
 * Low level screen. Painting goes into the device's screen buffer and is pushed to the view at
 * once; key and pointer events come from Display.
 */
public abstract class Canvas extends Displayable {
	/**
	 * Game action codes as returned by getGameAction. The KEY_ values are the character codes of
	 * the keypad keys '0' to '9', '*' and '#'.
	 */
	public static final int UP = 1;
	public static final int DOWN = 6;
	public static final int LEFT = 2;
	public static final int RIGHT = 5;
	public static final int FIRE = 8;
	public static final int GAME_A = 9;
	public static final int GAME_B = 10;
	public static final int GAME_C = 11;
	public static final int GAME_D = 12;
	public static final int KEY_NUM0 = 48;
	public static final int KEY_NUM1 = 49;
	public static final int KEY_NUM2 = 50;
	public static final int KEY_NUM3 = 51;
	public static final int KEY_NUM4 = 52;
	public static final int KEY_NUM5 = 53;
	public static final int KEY_NUM6 = 54;
	public static final int KEY_NUM7 = 55;
	public static final int KEY_NUM8 = 56;
	public static final int KEY_NUM9 = 57;
	public static final int KEY_STAR = 42;
	public static final int KEY_POUND = 35;

	private boolean fullScreenMode;

	protected Canvas() {
	}

	@Override
	public int getDisplayableType() {
		return 0;
	}

	protected abstract void paint(Graphics g);

	/** Paints at once when this canvas is shown. */
	public final void repaint() {
		// A hidden canvas is skipped, because Display.repaint paints whichever canvas is current,
		// not this one.
		if (isShown()) {
			Display.getCurrentDisplayAccess().repaint();
		}
	}

	/** The whole screen is repainted: the view draws the full buffer each time. */
	public final void repaint(int x, int y, int width, int height) {
		repaint();
	}

	public final void serviceRepaints() {
		DeviceManager.device.serviceRepaints();
	}

	public int getGameAction(int keyCode) {
		return DeviceManager.device.getGameAction(keyCode);
	}

	public int getKeyCode(int gameAction) {
		return DeviceManager.device.getKeyCode(gameAction);
	}

	public String getKeyName(int keyCode) {
		return DeviceManager.device.getKeyName(keyCode);
	}

	public boolean hasPointerEvents() {
		return DeviceManager.device.hasPointerEvents();
	}

	public boolean hasPointerMotionEvents() {
		return DeviceManager.device.hasPointerMotionEvents();
	}

	public boolean hasRepeatEvents() {
		return DeviceManager.device.hasRepeatEvents();
	}

	/**
	 * Always true, because paint goes into the device's screen buffer before the buffer is shown.
	 */
	public boolean isDoubleBuffered() {
		return true;
	}

	public void setFullScreenMode(boolean mode) {
		fullScreenMode = mode;
	}

	/**
	 * Package-private so that Display can report it through isFullScreenMode.
	 */
	boolean isFullScreenMode() {
		return fullScreenMode;
	}

	protected void keyPressed(int keyCode) {
	}

	protected void keyReleased(int keyCode) {
	}

	protected void keyRepeated(int keyCode) {
	}

	protected void pointerPressed(int x, int y) {
	}

	protected void pointerReleased(int x, int y) {
	}

	protected void pointerDragged(int x, int y) {
	}

	/** Second finger down, in screen coordinates. */
	protected void pointer2Pressed(int x, int y) {
	}

	protected void pointer2Released(int x, int y) {
	}

	/** A touch outside the game screen, in device coordinates. */
	protected void pointerNotInRect(int x, int y) {
	}

	/** count pointers, their screen coordinates in x and y. */
	protected void getCurrentPointer(int count, int[] x, int[] y) {
	}

	/**
	 * Called by Display.setCurrent when this canvas becomes current or stops being current, and by
	 * Display's own showNotify and hideNotify.
	 */
	protected void showNotify() {
	}

	protected void hideNotify() {
	}
}
