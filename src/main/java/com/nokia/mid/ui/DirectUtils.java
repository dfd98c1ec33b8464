/*
 * Returns the given Graphics cast to DirectGraphics; one that does not implement it throws
 * ClassCastException.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;

public class DirectUtils {
	/** The Graphics drawing itself: every Graphics here is also a DirectGraphics. */
	public static DirectGraphics getDirectGraphics(Graphics g) {
		return (DirectGraphics) g;
	}
}
