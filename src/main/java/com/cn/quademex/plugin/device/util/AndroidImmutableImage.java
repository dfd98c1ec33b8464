/*
 * Wraps a Bitmap as a read-only MIDP Image: size and pixels come straight from the bitmap, and
 * asking for a Graphics throws, so the image can only be drawn elsewhere.
 */
package com.cn.quademex.plugin.device.util;

import android.graphics.Bitmap;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class AndroidImmutableImage extends Image {
	private final Bitmap bitmap;

	public AndroidImmutableImage(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/** A snapshot of the mutable image. */
	public AndroidImmutableImage(AndroidMutableImage image) {
		// The copy is independent and immutable, so later drawing on the source image leaves this
		// one unchanged; the other constructor keeps the given bitmap itself.
		this(image.getBitmap().copy(Bitmap.Config.ARGB_8888, false));
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	@Override
	public Graphics getGraphics() {
		throw new IllegalStateException("Image is immutable");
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
		return false;
	}

	@Override
	public void getRGB(int[] rgbData, int offset, int scanlength, int x, int y, int width, int height) {
		bitmap.getPixels(rgbData, offset, scanlength, x, y, width, height);
	}
}
