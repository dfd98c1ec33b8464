/*
 * Game canvas whose drawing bypasses paint: the game takes the device's shared screen Graphics
 * from getGraphics, draws on it, then calls flushGraphics to show all or part of it. Key state is
 * pushed in from outside through setKeyStates and read back as a bit set by getKeyStates.
 */
package javax.microedition.lcdui.game;

import com.cn.quademex.core.DeviceManager;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Canvas drawn through the device's screen graphics and shown with flushGraphics.
 */
public abstract class GameCanvas extends Canvas {
	/**
	 * One bit per game action, the bit number being the Canvas game-action code, so several held
	 * keys OR together in keyStates.
	 */
	public static final int UP_PRESSED = 1 << Canvas.UP;
	public static final int DOWN_PRESSED = 1 << Canvas.DOWN;
	public static final int LEFT_PRESSED = 1 << Canvas.LEFT;
	public static final int RIGHT_PRESSED = 1 << Canvas.RIGHT;
	public static final int FIRE_PRESSED = 1 << Canvas.FIRE;
	public static final int GAME_A_PRESSED = 1 << Canvas.GAME_A;
	public static final int GAME_B_PRESSED = 1 << Canvas.GAME_B;
	public static final int GAME_C_PRESSED = 1 << Canvas.GAME_C;
	public static final int GAME_D_PRESSED = 1 << Canvas.GAME_D;

	private int keyStates;

	protected GameCanvas(boolean suppressKeyEvents) {
	}

	@Override
	public int getDisplayableType() {
		return 1;
	}

	/** Set by the device on each key press and release. */
	public void setKeyStates(int keyStates) {
		this.keyStates = keyStates;
	}

	public int getKeyStates() {
		return keyStates;
	}

	protected Graphics getGraphics() {
		return DeviceManager.device.getGraphics();
	}

	@Override
	public void paint(Graphics g) {
	}

	public void flushGraphics() {
		DeviceManager.device.flushGraphics();
	}

	public void flushGraphics(int x, int y, int width, int height) {
		DeviceManager.device.flushGraphics(x, y, width, height);
	}
}
