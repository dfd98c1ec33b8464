/*
 * Static factories hand every request to the shared DeviceManager.device, so a device must be set
 * before any image is made. What comes back is a device image that answers the abstract size,
 * mutability, pixel and graphics queries.
 */
package javax.microedition.lcdui;

import com.cn.quademex.core.DeviceManager;

import java.io.IOException;
import java.io.InputStream;

/**
 * MIDP image; the device makes them (AndroidMutableImage or AndroidImmutableImage).
 */
public abstract class Image {

	public static Image createImage(int width, int height) {
		// The fourth argument is the fill colour: a new mutable image is white.
		return DeviceManager.device.createImage(width, height, false, 0xFFFFFFFF);
	}

	public static Image createImage(String name) throws IOException {
		return DeviceManager.device.createImage(name);
	}

	public static Image createImage(Image source) {
		return DeviceManager.device.createImage(source);
	}

	/**
	 * transform is one of the Sprite TRANS_ constants, as in Graphics.drawRegion, and x, y, width,
	 * height pick the region of image that it applies to.
	 */
	public static Image createImage(Image image, int x, int y, int width, int height, int transform) {
		return DeviceManager.device.createImage(image, x, y, width, height, transform);
	}

	public static Image createImage(byte[] imageData, int imageOffset, int imageLength) {
		return DeviceManager.device.createImage(imageData, imageOffset, imageLength);
	}

	public static Image createImage(InputStream stream) throws IOException {
		return DeviceManager.device.createImage(stream);
	}

	/**
	 * rgb holds width * height packed ARGB ints, row after row; processAlpha decides whether the
	 * top byte is kept as transparency.
	 */
	public static Image createRGBImage(int[] rgb, int width, int height, boolean processAlpha) {
		return DeviceManager.device.createRGBImage(rgb, width, height, processAlpha);
	}

	public abstract Graphics getGraphics();

	public abstract int getWidth();

	public abstract int getHeight();

	public abstract boolean isMutable();

	public abstract void getRGB(int[] rgbData, int offset, int scanlength, int x, int y, int width, int height);
}
