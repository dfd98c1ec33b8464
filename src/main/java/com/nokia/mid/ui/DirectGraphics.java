/*
 * Declares the two Nokia drawing calls that AndroidDisplayGraphics implements.
 */
package com.nokia.mid.ui;

/**
 * Nokia ARGB drawing on a Graphics.
 */
public interface DirectGraphics {
	public static final int TYPE_USHORT_4444_ARGB = 4444;

	/** pixels in the given format (only TYPE_USHORT_4444_ARGB), manipulation 0. */
	void drawPixels(short[] pixels, boolean transparency, int offset, int scanlength, int x, int y,
			int width, int height, int manipulation, int format);

	/**
	 * argbColor carries its own alpha instead of the Graphics colour; points are paired by index
	 * from the two offsets.
	 */
	void fillPolygon(int[] xPoints, int xOffset, int[] yPoints, int yOffset, int nPoints, int argbColor);
}
