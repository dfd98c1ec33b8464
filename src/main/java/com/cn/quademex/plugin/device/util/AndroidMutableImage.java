/*
 * A drawable MIDP Image over a new ARGB bitmap, which each getGraphics call wraps in a fresh
 * graphics.
 */
package com.cn.quademex.plugin.device.util;

import android.graphics.Bitmap;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class AndroidMutableImage extends Image {
	private final Bitmap bitmap;

	public AndroidMutableImage(int width, int height, boolean withAlpha, int fillColor) {
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// Without alpha the fill is made opaque, so 0x00FF0000 becomes 0xFFFF0000; with alpha the
		// value is used as given.
		bitmap.eraseColor(withAlpha ? fillColor : 0xFF000000 | fillColor);
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	/** A new Graphics drawing into this image. */
	@Override
	public Graphics getGraphics() {
		// Each call starts again with no translation, a full clip and black, since graphics
		// objects share only the bitmap.
		return new AndroidDisplayGraphics(bitmap);
	}

	@Override
	public int getWidth() {
		return bitmap.getWidth();
	}

	@Override
	public int getHeight() {
		return bitmap.getHeight();
	}

	@Override
	public boolean isMutable() {
		return true;
	}

	@Override
	public void getRGB(int[] rgbData, int offset, int scanlength, int x, int y, int width, int height) {
		bitmap.getPixels(rgbData, offset, scanlength, x, y, width, height);
	}
}
