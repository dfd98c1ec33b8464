/*
 * Abstract MIDP drawing surface that each device subclasses: callers move the origin with
 * translate, narrow painting with setClip or clipRect, choose a colour and font, then draw shapes,
 * text and images placed by anchor bit flags. Only the three-component setColor has a body; it
 * packs its arguments into one RGB int and passes that to the abstract setColor, so both overloads
 * end in the same state.
 */
package javax.microedition.lcdui;

/**
 * MIDP drawing surface. Anchors combine one horizontal (LEFT, HCENTER, RIGHT) and one vertical
 * (TOP, VCENTER, BOTTOM, BASELINE) constant; 0 means TOP | LEFT.
 */
public abstract class Graphics {
	/**
	 * Each anchor constant is a single bit, so one horizontal and one vertical flag can be ORed
	 * into one anchor; RIGHT | BOTTOM is 8 | 32 = 40.
	 */
	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;
	public static final int BASELINE = 64;
	public static final int SOLID = 0;
	public static final int DOTTED = 1;

	/**
	 * Back to the state of a new screen graphics: no translation, clip over the whole surface,
	 * black, default font.
	 */
	public abstract void resetGraphics();

	public abstract void translate(int x, int y);

	public abstract int getTranslateX();

	public abstract int getTranslateY();

	/** The top byte is ignored. */
	public abstract void setColor(int rgb);

	/**
	 * Components are shifted but not masked, so each should stay in 0 to 255: (255, 128, 0) gives
	 * 0xFF8000, while a blue of 256 carries into the green byte and gives 0x000100.
	 */
	public void setColor(int red, int green, int blue) {
		setColor((red << 16) | (green << 8) | blue);
	}

	public abstract int getColor();

	public abstract void setFont(Font font);

	public abstract Font getFont();

	public abstract void setClip(int x, int y, int width, int height);

	public abstract void clipRect(int x, int y, int width, int height);

	public abstract int getClipX();

	public abstract int getClipY();

	public abstract int getClipWidth();

	public abstract int getClipHeight();

	public abstract void drawLine(int x1, int y1, int x2, int y2);

	public abstract void drawRect(int x, int y, int width, int height);

	public abstract void fillRect(int x, int y, int width, int height);

	public abstract void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight);

	public abstract void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight);

	public abstract void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle);

	public abstract void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle);

	public abstract void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3);

	public abstract void drawString(String str, int x, int y, int anchor);

	public abstract void drawImage(Image img, int x, int y, int anchor);

	/** transform is one of the Sprite TRANS_ constants. */
	public abstract void drawRegion(Image src, int xSrc, int ySrc, int width, int height, int transform,
			int xDest, int yDest, int anchor);

	/**
	 * scanlength is the step in rgbData from one row to the next, so pixel (i, j) of the area
	 * comes from rgbData[offset + j * scanlength + i].
	 */
	public abstract void drawRGB(int[] rgbData, int offset, int scanlength, int x, int y, int width,
			int height, boolean processAlpha);
}
