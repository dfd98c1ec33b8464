/*
 * Interface for the canvas and display side: it delivers key events, events for a first and a
 * second pointer, and paint calls, handles show and hide notices and command actions, and switches
 * or reports the current Displayable.
 */
package com.cn.quademex.util;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public interface DisplayAccess {
	Display getDisplay();
	void repaint();
	void sizeChanged(int width, int height);
	boolean isFullScreenMode();
	void keyPressed(int keyCode);
	void keyReleased(int keyCode);
	void keyRepeated(int keyCode);
	void pointerPressed(int x, int y);
	void pointerReleased(int x, int y);
	void pointerDragged(int x, int y);
	void pointer2Pressed(int x, int y);
	void pointer2Released(int x, int y);
	void pointerNotInRect(int x, int y);
	/**
	 * Hands the current canvas count pointers, their screen coordinates in x and y.
	 */
	void getCurrentPointer(int count, int x[], int y[]);
	void showNotify();
	void hideNotify();
	void paint(Graphics g);
	/**
	 * The Displayable set here is the one getCurrent returns.
	 */
	void setCurrent(Displayable next);
	Displayable getCurrent();
	void commandAction(Command c);
}
