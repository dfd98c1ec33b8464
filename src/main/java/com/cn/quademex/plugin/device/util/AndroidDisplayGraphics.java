/*
 * Implements MIDP Graphics and the Nokia DirectGraphics on an Android Canvas bound to one Bitmap.
 * Every drawing call adds translateX and translateY to its own coordinates, and the canvas matrix
 * stays untouched except inside drawRegion. The clip is applied by setClip, which drops the canvas
 * back to its first save level before clipping, so clips replace each other instead of piling up.
 * Colour and style live in one shared Paint, which fill and stroke switch right before each shape.
 */
package com.cn.quademex.plugin.device.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.nokia.mid.ui.DirectGraphics;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Graphics over a Bitmap through an android.graphics.Canvas. The translation is added to the
 * coordinates; the clip is kept in bitmap coordinates and set on the canvas as its only saved
 * state.
 */
public class AndroidDisplayGraphics extends Graphics implements DirectGraphics {
	/**
	 * Region transforms as dest = (a*x + b*y + c*width + d*height, e*x + f*y + g*width + h*height)
	 * for a point x, y of the source region, in the order of the Sprite TRANS_ constants.
	 */
	private static final int[][] TRANSFORMS = {
		{ 1, 0, 0, 0, 0, 1, 0, 0 },		// TRANS_NONE
		{ 1, 0, 0, 0, 0, -1, 0, 1 },	// TRANS_MIRROR_ROT180
		{ -1, 0, 1, 0, 0, 1, 0, 0 },	// TRANS_MIRROR
		{ -1, 0, 1, 0, 0, -1, 0, 1 },	// TRANS_ROT180
		{ 0, 1, 0, 0, 1, 0, 0, 0 },		// TRANS_MIRROR_ROT270
		{ 0, -1, 0, 1, 1, 0, 0, 0 },	// TRANS_ROT90
		{ 0, 1, 0, 0, -1, 0, 1, 0 },	// TRANS_ROT270
		{ 0, -1, 0, 1, -1, 0, 1, 0 },	// TRANS_MIRROR_ROT90
	};

	private final Bitmap bitmap;
	private final Canvas canvas;
	private final Paint paint = new Paint();
	private final Matrix matrix = new Matrix();
	/**
	 * Scratch matrix values for drawRegion, reused with matrix on every call.
	 */
	private final float[] values = new float[9];
	/**
	 * RGB only, the alpha bits stripped; every paint colour is made opaque from it.
	 */
	private int color;
	/**
	 * Null means the default font, which getFont substitutes.
	 */
	private Font font;
	private int translateX;
	private int translateY;
	/**
	 * Clip origin with the translation in force when it was set already added.
	 */
	private int clipX;
	private int clipY;
	private int clipWidth;
	private int clipHeight;

	public AndroidDisplayGraphics(Bitmap bitmap) {
		this.bitmap = bitmap;
		// The Canvas draws straight into the bitmap, so the bitmap must be mutable.
		canvas = new Canvas(bitmap);
		resetGraphics();
	}

	@Override
	public void resetGraphics() {
		// Translation is zeroed before setClip because setClip adds it; the other order would
		// offset the full-bitmap clip.
		translateX = 0;
		translateY = 0;
		setClip(0, 0, bitmap.getWidth(), bitmap.getHeight());
		setColor(0);
		font = null;
	}

	@Override
	public void translate(int x, int y) {
		translateX += x;
		translateY += y;
	}

	@Override
	public int getTranslateX() {
		return translateX;
	}

	@Override
	public int getTranslateY() {
		return translateY;
	}

	@Override
	public void setColor(int rgb) {
		// Example: 0x80FF0000 is stored as 0xFF0000 and painted as opaque 0xFFFF0000.
		color = rgb & 0xFFFFFF;
		paint.setColor(0xFF000000 | color);
	}

	@Override
	public int getColor() {
		return color;
	}

	@Override
	public void setFont(Font font) {
		this.font = font;
	}

	@Override
	public Font getFont() {
		return font != null ? font : Font.getDefaultFont();
	}

	@Override
	public void setClip(int x, int y, int width, int height) {
		// Because the translation is added now, a later translate does not move the clip; getClipX
		// and getClipY subtract the translation in force when they are called.
		clipX = x + translateX;
		clipY = y + translateY;
		clipWidth = width;
		clipHeight = height;
		// Count 1 is the canvas's initial state: restoring to it drops the previous clip, and the
		// fresh save leaves exactly one saved level for the next setClip to discard.
		canvas.restoreToCount(1);
		canvas.save();
		canvas.clipRect(clipX, clipY, clipX + width, clipY + height);
	}

	@Override
	public void clipRect(int x, int y, int width, int height) {
		// Intersects in bitmap coordinates. Example: clip 0,0,100,100 with translation 10,10 and
		// clipRect(0,0,200,50) give left 10, top 10, right 100, bottom 60, so setClip(0,0,90,50)
		// stores clip 10,10 of size 90x50. Disjoint rectangles give a width or height of 0, which
		// clips everything.
		int left = Math.max(clipX, x + translateX);
		int top = Math.max(clipY, y + translateY);
		int right = Math.min(clipX + clipWidth, x + translateX + width);
		int bottom = Math.min(clipY + clipHeight, y + translateY + height);
		setClip(left - translateX, top - translateY, Math.max(0, right - left), Math.max(0, bottom - top));
	}

	@Override
	public int getClipX() {
		return clipX - translateX;
	}

	@Override
	public int getClipY() {
		return clipY - translateY;
	}

	@Override
	public int getClipWidth() {
		return clipWidth;
	}

	@Override
	public int getClipHeight() {
		return clipHeight;
	}

	/**
	 * fill and stroke change the one shared paint, so each drawing call picks its style right
	 * before drawing rather than relying on the paint's last style.
	 */
	private Paint fill() {
		paint.setStyle(Paint.Style.FILL);
		return paint;
	}

	private Paint stroke() {
		paint.setStyle(Paint.Style.STROKE);
		return paint;
	}

	@Override
	public void drawLine(int x1, int y1, int x2, int y2) {
		// Pixel centres, with the last point drawn too: MIDP lines include both ends.
		float startX = x1 + translateX + 0.5f, startY = y1 + translateY + 0.5f;
		float endX = x2 + translateX + 0.5f, endY = y2 + translateY + 0.5f;
		canvas.drawLine(startX, startY, endX, endY, stroke());
		canvas.drawPoint(endX, endY, paint);
	}

	@Override
	public void drawRect(int x, int y, int width, int height) {
		if (width >= 0 && height >= 0) {
			// The half pixel puts the outline on pixel centres, so the stroke covers width + 1 by
			// height + 1 pixels; a width or height of 0 still draws a line.
			float left = x + translateX + 0.5f, top = y + translateY + 0.5f;
			canvas.drawRect(left, top, left + width, top + height, stroke());
		}
	}

	@Override
	public void fillRect(int x, int y, int width, int height) {
		if (width > 0 && height > 0) {
			// Integer edges without the half pixel cover exactly width by height pixels; zero or
			// negative sizes draw nothing.
			int left = x + translateX, top = y + translateY;
			canvas.drawRect(left, top, left + width, top + height, fill());
		}
	}

	@Override
	public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
		float left = x + translateX + 0.5f, top = y + translateY + 0.5f;
		// MIDP gives the full arc diameters and Android takes corner radii, hence the halving.
		canvas.drawRoundRect(new RectF(left, top, left + width, top + height), arcWidth / 2f, arcHeight / 2f, stroke());
	}

	@Override
	public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
		int left = x + translateX, top = y + translateY;
		canvas.drawRoundRect(new RectF(left, top, left + width, top + height), arcWidth / 2f, arcHeight / 2f, fill());
	}

	/** MIDP angles run counter-clockwise from three o'clock, Android's clockwise. */
	@Override
	public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
		float left = x + translateX + 0.5f, top = y + translateY + 0.5f;
		canvas.drawArc(new RectF(left, top, left + width, top + height), -startAngle, -arcAngle, false, stroke());
	}

	@Override
	public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
		int left = x + translateX, top = y + translateY;
		// useCenter true closes the arc through the centre into a filled pie slice; drawArc passes
		// false for an open arc.
		canvas.drawArc(new RectF(left, top, left + width, top + height), -startAngle, -arcAngle, true, fill());
	}

	@Override
	public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3) {
		// A new Path each call; points are translated here because the canvas matrix carries no
		// translation.
		Path path = new Path();
		path.moveTo(x1 + translateX, y1 + translateY);
		path.lineTo(x2 + translateX, y2 + translateY);
		path.lineTo(x3 + translateX, y3 + translateY);
		path.close();
		canvas.drawPath(path, fill());
	}

	@Override
	public void drawString(String str, int x, int y, int anchor) {
		// Text uses the font's own paint, coloured here from the current colour, so the shared
		// paint's style does not apply.
		Font current = getFont();
		Paint textPaint = current.getPaint();
		textPaint.setColor(0xFF000000 | color);
		int width = current.stringWidth(str);
		// HCENTER wins over RIGHT; with neither set, x stays the left edge.
		if ((anchor & HCENTER) != 0) {
			x -= width / 2;
		} else if ((anchor & RIGHT) != 0) {
			x -= width;
		}
		// y becomes the baseline.
		if ((anchor & BASELINE) == 0) {
			// Example with baseline position 12 and height 16: TOP at y 0 puts the baseline at 12,
			// BOTTOM at y 20 puts it at 16, VCENTER at y 8 puts it at 12.
			if ((anchor & VCENTER) != 0) {
				y += current.getBaselinePosition() - current.getHeight() / 2;
			} else if ((anchor & BOTTOM) != 0) {
				y += current.getBaselinePosition() - current.getHeight();
			} else {
				y += current.getBaselinePosition();
			}
		}
		canvas.drawText(str, x + translateX, y + translateY, textPaint);
	}

	private static Bitmap bitmapOf(Image img) {
		// Only the two Android image classes can be drawn; any other Image fails the cast with a
		// ClassCastException.
		return img.isMutable() ? ((AndroidMutableImage) img).getBitmap()
				: ((AndroidImmutableImage) img).getBitmap();
	}

	/** The left or top edge of a box of the given size placed at x with the anchor. */
	private static int anchorX(int x, int width, int anchor) {
		// With both flags set, HCENTER here and VCENTER below win; LEFT and TOP are the
		// fall-through cases.
		return (anchor & HCENTER) != 0 ? x - width / 2 : (anchor & RIGHT) != 0 ? x - width : x;
	}

	private static int anchorY(int y, int height, int anchor) {
		return (anchor & VCENTER) != 0 ? y - height / 2 : (anchor & BOTTOM) != 0 ? y - height : y;
	}

	@Override
	public void drawImage(Image img, int x, int y, int anchor) {
		Bitmap source = bitmapOf(img);
		canvas.drawBitmap(source, anchorX(x, source.getWidth(), anchor) + translateX,
				anchorY(y, source.getHeight(), anchor) + translateY, null);
	}

	@Override
	public void drawRegion(Image src, int xSrc, int ySrc, int width, int height, int transform,
			int xDest, int yDest, int anchor) {
		// An empty region returns before the transform is checked, so a bad transform with zero
		// size draws nothing and does not throw.
		if (width <= 0 || height <= 0) {
			return;
		}
		if (transform < 0 || transform >= TRANSFORMS.length) {
			throw new IllegalArgumentException("Bad transform");
		}
		// Example for TRANS_ROT90 with a 4x2 region: the row gives dest x = -y + 2 + left and dest
		// y = x + top, so source corner 0,0 lands at left + 2, top and corner 4,2 at left, top +
		// 4, filling a 2x4 box.
		int[] coefficients = TRANSFORMS[transform];
		// Transforms 4 to 7 turn the region a quarter, swapping its width and height.
		int destWidth = transform < 4 ? width : height;
		int destHeight = transform < 4 ? height : width;
		int left = anchorX(xDest, destWidth, anchor) + translateX;
		int top = anchorY(yDest, destHeight, anchor) + translateY;
		// The values follow Android's Matrix order: scale x, skew x, translate x, skew y, scale y,
		// translate y, then the fixed perspective row 0, 0, 1.
		values[0] = coefficients[0];
		values[1] = coefficients[1];
		values[2] = left + coefficients[2] * width + coefficients[3] * height;
		values[3] = coefficients[4];
		values[4] = coefficients[5];
		values[5] = top + coefficients[6] * width + coefficients[7] * height;
		values[6] = 0;
		values[7] = 0;
		values[8] = 1;
		matrix.setValues(values);
		// save and restore keep the region's matrix off later drawing and leave the clip level set
		// by setClip as it was.
		canvas.save();
		canvas.concat(matrix);
		// The source rectangle is drawn at the origin unscaled; the matrix alone moves, turns and
		// mirrors it.
		canvas.drawBitmap(bitmapOf(src), new Rect(xSrc, ySrc, xSrc + width, ySrc + height),
				new Rect(0, 0, width, height), null);
		canvas.restore();
	}

	@Override
	public void drawRGB(int[] rgbData, int offset, int scanlength, int x, int y, int width,
			int height, boolean processAlpha) {
		if (width <= 0 || height <= 0) {
			return;
		}
		// A temporary bitmap per call, recycled only after drawBitmap has used it; setPixels walks
		// rgbData from offset with scanlength per row.
		Bitmap pixels = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		pixels.setPixels(rgbData, offset, scanlength, 0, 0, width, height);
		// With processAlpha false the alpha bytes are ignored and every pixel draws opaque.
		pixels.setHasAlpha(processAlpha);
		canvas.drawBitmap(pixels, x + translateX, y + translateY, null);
		pixels.recycle();
	}

	@Override
	public void drawPixels(short[] pixels, boolean transparency, int offset, int scanlength, int x,
			int y, int width, int height, int manipulation, int format) {
		if (format != TYPE_USHORT_4444_ARGB) {
			throw new IllegalArgumentException("Unsupported format " + format);
		}
		// Packed at width per row, which is why drawRGB below gets scanlength width; manipulation
		// is not used.
		int[] argb = new int[width * height];
		for (int row = 0; row < height; row++) {
			for (int col = 0; col < width; col++) {
				int pixel = pixels[offset + row * scanlength + col];
				// Each 4-bit channel n becomes n * 17 (0xF -> 0xFF).
				int alpha = transparency ? ((pixel >> 12) & 0xF) * 17 : 0xFF;
				argb[row * width + col] = (alpha << 24) | (((pixel >> 8) & 0xF) * 17 << 16)
						| (((pixel >> 4) & 0xF) * 17 << 8) | ((pixel & 0xF) * 17);
			}
		}
		drawRGB(argb, 0, width, x, y, width, height, true);
	}

	@Override
	public void fillPolygon(int[] xPoints, int xOffset, int[] yPoints, int yOffset, int nPoints,
			int argbColor) {
		Path path = new Path();
		// The first point starts the path and close joins the last one back to it.
		path.moveTo(xPoints[xOffset] + translateX, yPoints[yOffset] + translateY);
		for (int i = 1; i < nPoints; i++) {
			path.lineTo(xPoints[xOffset + i] + translateX, yPoints[yOffset + i] + translateY);
		}
		path.close();
		// A separate paint in its default fill style, so argbColor keeps its alpha and the current
		// colour and the shared paint stay unchanged.
		Paint polygonPaint = new Paint();
		polygonPaint.setColor(argbColor);
		canvas.drawPath(path, polygonPaint);
	}
}
