/*
 * One shared instance serves both as the MIDP Display and as the DisplayAccess the device talks
 * to; getDisplay ignores its MIDlet argument. setCurrent swaps the current Displayable, hides the
 * old canvas before showing the new one, and always tells the device to update. Each key, pointer
 * and notify call goes on only when the current Displayable is a Canvas, and is dropped otherwise.
 * repaint paints the canvas into the device buffer while holding the Graphics lock, then asks the
 * device to show the buffer.
 */
package javax.microedition.lcdui;

import com.cn.quademex.core.DeviceManager;
import com.cn.quademex.util.DisplayAccess;

import javax.microedition.midlet.MIDlet;

/**
 * The one display of the running MIDlet. It is also the DisplayAccess through which the device
 * hands events to the current Canvas.
 */
public class Display implements DisplayAccess {
	private static final Display DISPLAY = new Display();

	/**
	 * volatile, so a change made by setCurrent on one thread is seen at once by threads that
	 * deliver events or paint.
	 */
	private volatile Displayable current;

	private Display() {
	}

	public static Display getDisplay(MIDlet midlet) {
		return DISPLAY;
	}

	public static DisplayAccess getCurrentDisplayAccess() {
		return DISPLAY;
	}

	@Override
	public Display getDisplay() {
		return this;
	}

	@Override
	public Displayable getCurrent() {
		return current;
	}

	@Override
	public void setCurrent(Displayable next) {
		// Setting the same Displayable again skips both notifications but still calls
		// updateDisplayable.
		Displayable old = current;
		current = next;
		if (old != next) {
			if (old instanceof Canvas) {
				((Canvas) old).hideNotify();
			}
			if (next instanceof Canvas) {
				((Canvas) next).showNotify();
			}
		}
		DeviceManager.device.updateDisplayable(next);
	}

	public boolean vibrate(int duration) {
		return DeviceManager.device.vibrate(duration);
	}

	public void callSerially(Runnable r) {
		DeviceManager.device.callSerially(r);
	}

	public boolean isColor() {
		return DeviceManager.device.isColor();
	}

	public int numColors() {
		return DeviceManager.device.numColors();
	}

	public int numAlphaLevels() {
		return DeviceManager.device.numAlphaLevels();
	}

	private Canvas currentCanvas() {
		// Read once into a local, so a concurrent setCurrent cannot change it between the type
		// test and the cast.
		Displayable shown = current;
		return shown instanceof Canvas ? (Canvas) shown : null;
	}

	/** Paints the current Canvas into the screen buffer, then shows the buffer. */
	@Override
	public void repaint() {
		Canvas canvas = currentCanvas();
		if (canvas != null) {
			Graphics g = DeviceManager.device.getGraphics();
			// Holding the Graphics lock keeps the buffer refresh and the paint together, so
			// another painter using the same lock cannot draw between them. The device is asked to
			// show the buffer only after the lock is released.
			synchronized (g) {
				DeviceManager.device.refreshScreenBuffer();
				canvas.paint(g);
			}
			DeviceManager.device.repaint();
		}
	}

	@Override
	public void paint(Graphics g) {
		Canvas canvas = currentCanvas();
		if (canvas != null) {
			canvas.paint(g);
		}
	}

	@Override
	public void sizeChanged(int width, int height) {
		// Unlike the event calls, size changes reach any current Displayable, not only a Canvas.
		if (current != null) {
			current.sizeChanged(width, height);
		}
	}

	@Override
	public boolean isFullScreenMode() {
		Canvas canvas = currentCanvas();
		// False when no canvas is current.
		return canvas != null && canvas.isFullScreenMode();
	}

	@Override
	public void keyPressed(int keyCode) {
		Canvas canvas = currentCanvas();
		if (canvas != null) {
			canvas.keyPressed(keyCode);
		}
	}

	@Override
	public void keyReleased(int keyCode) {
		Canvas canvas = currentCanvas();
		if (canvas != null) {
			canvas.keyReleased(keyCode);
		}
	}

	@Override
	public void keyRepeated(int keyCode) {
		Canvas canvas = currentCanvas();
		if (canvas != null) {
			canvas.keyRepeated(keyCode);
		}
	}

	@Override
	public void pointerPressed(int x, int y) {
		Canvas canvas = currentCanvas();
		if (canvas != null) {
			canvas.pointerPressed(x, y);
		}
	}

	@Override
	public void pointerReleased(int x, int y) {
		Canvas canvas = currentCanvas();
		if (canvas != null) {
			canvas.pointerReleased(x, y);
		}
	}

	@Override
	public void pointerDragged(int x, int y) {
		Canvas canvas = currentCanvas();
		if (canvas != null) {
			canvas.pointerDragged(x, y);
		}
	}

	@Override
	public void pointer2Pressed(int x, int y) {
		Canvas canvas = currentCanvas();
		if (canvas != null) {
			canvas.pointer2Pressed(x, y);
		}
	}

	@Override
	public void pointer2Released(int x, int y) {
		Canvas canvas = currentCanvas();
		if (canvas != null) {
			canvas.pointer2Released(x, y);
		}
	}

	@Override
	public void pointerNotInRect(int x, int y) {
		Canvas canvas = currentCanvas();
		if (canvas != null) {
			canvas.pointerNotInRect(x, y);
		}
	}

	@Override
	public void getCurrentPointer(int count, int[] x, int[] y) {
		Canvas canvas = currentCanvas();
		if (canvas != null) {
			canvas.getCurrentPointer(count, x, y);
		}
	}

	@Override
	public void showNotify() {
		Canvas canvas = currentCanvas();
		if (canvas != null) {
			canvas.showNotify();
		}
	}

	@Override
	public void hideNotify() {
		Canvas canvas = currentCanvas();
		if (canvas != null) {
			canvas.hideNotify();
		}
	}

	/** No Displayable takes a CommandListener here, so a command has nobody to go to. */
	@Override
	public void commandAction(Command c) {
	}
}
