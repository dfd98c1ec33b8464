/*
 * MIDP font described by face, style and size. Its metrics and widths come from an Android Paint
 * that AndroidFontManager creates on first use and the font then keeps. getFont makes a new
 * instance on every call, while getDefaultFont reuses one plain, medium-size system font.
 */
package javax.microedition.lcdui;

import android.graphics.Paint;

import com.cn.quademex.plugin.device.util.AndroidFontManager;

/**
 * MIDP font, measured and drawn with the Paint AndroidFontManager gives for it.
 */
public class Font {
	public static final int FACE_SYSTEM = 0;
	public static final int FACE_MONOSPACE = 32;
	public static final int FACE_PROPORTIONAL = 64;
	public static final int STYLE_PLAIN = 0;
	public static final int STYLE_BOLD = 1;
	public static final int STYLE_ITALIC = 2;
	public static final int STYLE_UNDERLINED = 4;
	public static final int SIZE_SMALL = 8;
	public static final int SIZE_MEDIUM = 0;
	public static final int SIZE_LARGE = 16;

	private static Font defaultFont;

	private final int face;
	private final int style;
	private final int size;
	private Paint paint;

	private Font(int face, int style, int size) {
		this.face = face;
		this.style = style;
		this.size = size;
	}

	public static Font getFont(int face, int style, int size) {
		return new Font(face, style, size);
	}

	public static Font getDefaultFont() {
		if (defaultFont == null) {
			defaultFont = new Font(FACE_SYSTEM, STYLE_PLAIN, SIZE_MEDIUM);
		}
		return defaultFont;
	}

	public int getFace() {
		return face;
	}

	public int getStyle() {
		return style;
	}

	public int getSize() {
		return size;
	}

	/**
	 * The Paint that measures and draws this font; its colour is set by the Graphics drawing.
	 */
	public Paint getPaint() {
		if (paint == null) {
			paint = AndroidFontManager.createPaint(face, style, size);
		}
		return paint;
	}

	public int getHeight() {
		Paint.FontMetricsInt metrics = getPaint().getFontMetricsInt();
		// Android reports ascent as a negative number, so an ascent of -11 and a descent of 3 give
		// a height of 14.
		return metrics.descent - metrics.ascent;
	}

	public int getBaselinePosition() {
		// The baseline sits -ascent pixels below the top, 11 in that example.
		return -getPaint().getFontMetricsInt().ascent;
	}

	public int stringWidth(String str) {
		// measureText returns a fractional width. Rounding up keeps text inside a box sized by
		// this width; 20.3 becomes 21.
		return (int) Math.ceil(getPaint().measureText(str));
	}

	public int charWidth(char ch) {
		return stringWidth(String.valueOf(ch));
	}
}
