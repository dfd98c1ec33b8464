/*
 * Maps a MIDP face, style and size to a new anti-aliased Paint; sizes are read from the public
 * fields at each call, so changing them affects only paints created afterwards.
 */
package com.cn.quademex.plugin.device.util;

import android.graphics.Paint;
import android.graphics.Typeface;

import javax.microedition.lcdui.Font;

/**
 * Text sizes in pixels for the MIDP font sizes; the device sets them from font.size.*.
 */
public class AndroidFontManager {
	public static int SIZE_LARGE = 16;
	public static int SIZE_MEDIUM = 14;
	public static int SIZE_SMALL = 12;

	public static Paint createPaint(int face, int style, int size) {
		// Every face but FACE_MONOSPACE maps to sans serif.
		Typeface family = face == Font.FACE_MONOSPACE ? Typeface.MONOSPACE : Typeface.SANS_SERIF;
		// Bold and italic combine as flags, giving bold italic when both are set; underlining has
		// no typeface style and goes on the paint instead.
		int typefaceStyle = ((style & Font.STYLE_BOLD) != 0 ? Typeface.BOLD : 0)
				| ((style & Font.STYLE_ITALIC) != 0 ? Typeface.ITALIC : 0);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTypeface(Typeface.create(family, typefaceStyle));
		paint.setUnderlineText((style & Font.STYLE_UNDERLINED) != 0);
		paint.setTextSize(size == Font.SIZE_LARGE ? SIZE_LARGE : size == Font.SIZE_SMALL ? SIZE_SMALL : SIZE_MEDIUM);
		return paint;
	}
}
