/*
 * Stateless helpers plus one shared Random and a sine table built once at class load. Angles use
 * 256 steps: sin folds any angle into the table's first quarter, and lenCos and lenSin scale a
 * length by it, so moving len in direction a is (lenCos, lenSin). The array serialisers write a
 * short length followed by the elements, and the read methods expect exactly that layout. Drawing
 * helpers hand off to GUtil and ActiveUtil, then reset the clip to the whole screen.
 */
package game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import lt.melvinor.GRAS;

/**
 * Static helpers of the game: resources and images under /bin/, random numbers, boxes in
 * {x1, y1, x2, y2} corner form, the 256-step angle (0 right, 64 down, 128 left, 192 up), the array
 * serialisers that Record saves and loads through, and text helpers ('&' or '|' breaks a line).
 */
public final class Tools {
	private static final Random random = new Random();

	/** sin of 0..64 steps of the 256-step circle, scaled by 1024 */
	private static final short[] SIN_TABLE = new short[65];

	static {
		for (int i = 0; i <= 64; i++) {
			// Entry 64 is 1024. Entry 32 is sin 45° * 1024, which rounds to 724.
			SIN_TABLE[i] = (short) Math.round(Math.sin(i * Math.PI / 128) * 1024);
		}
	}

	public static boolean isPointInRect(int x, int y, short[] rect) {
		return isPointInRect(x, y, rect[0], rect[1], rect[2], rect[3]);
	}

	/** The rectangle is given by two corners, not by width and height. */
	public static boolean isPointInRect(int x, int y, int x1, int y1, int x2, int y2) {
		return x >= x1 && x <= x2 && y >= y1 && y <= y2;
	}

	/** Strict overlap, so an empty box never hits; a missing box (null) never hits either. */
	public static boolean isRectIntersect(short[] a, short[] b) {
		if (a == null || b == null) {
			return false;
		}
		// Boxes that only touch do not overlap. With {0,0,10,10} and {10,0,20,10}, the test b[0] <
		// a[2] becomes 10 < 10 and fails.
		return a[0] < b[2] && b[0] < a[2] && a[1] < b[3] && b[1] < a[3];
	}

	public static boolean isHappened(int percent) {
		return getRandomInt(100) < percent;
	}

	public static boolean isHappened(int rate, int base) {
		return getRandomInt(base) < rate;
	}

	/** 0 to n - 1, never negative; 0 when n is not positive. */
	public static int getRandomInt(int n) {
		if (n <= 0) {
			return 0;
		}
		return random.nextInt(n);
	}

	public static void afficheSmall(Graphics g, String str, int x, int y, int anchor, int color, int borderColor) {
		GUtil.afficheSmall(g, str, x, y, anchor, color, borderColor);
	}

	/**
	 * Splits a time in milliseconds: unit 2 gives the hours, 1 the minutes (0..59) and 0 the
	 * seconds (0..59).
	 */
	public static int getTime(byte unit, int time) {
		// For 3725000 ms: 3725 s, so unit 2 gives 1 hour, unit 1 gives 62 % 60 = 2 and unit 0
		// gives 5.
		int seconds = time / 1000;
		switch (unit) {
		case 2:
			return seconds / 3600;
		case 1:
			return seconds / 60 % 60;
		default:
			return seconds % 60;
		}
	}

	/** Keeps an image already loaded; otherwise loads /bin/name.png. */
	public static Image loadImage(String name, Image cur) {
		if (cur != null) {
			return cur;
		}
		return loadImage(name, false);
	}

	/** Loads /bin/name.png; never null, a missing or broken file gives a 1x1 image. */
	public static Image loadImage(String name, boolean flag) {
		try {
			return Image.createImage("/bin/" + name + ".png");
		} catch (Exception e) {
			System.out.println("loadImage " + name + ": " + e);
			return Image.createImage(1, 1);
		}
	}

	public static void saveArrayShort1(short[] array, DataOutputStream dos) throws IOException {
		// The length goes first as a short, which is exactly what readArrayShort1 reads before the
		// elements.
		dos.writeShort(array.length);
		for (int i = 0; i < array.length; i++) {
			dos.writeShort(array[i]);
		}
	}

	public static short[] readArrayShort1(DataInputStream dis) throws IOException {
		short[] array = new short[dis.readShort()];
		for (int i = 0; i < array.length; i++) {
			array[i] = dis.readShort();
		}
		return array;
	}

	public static void saveArrayInt1(int[] array, DataOutputStream dos) throws IOException {
		// Same layout as the short form: a short count, then the elements, here as ints for
		// readArrayInt1.
		dos.writeShort(array.length);
		for (int i = 0; i < array.length; i++) {
			dos.writeInt(array[i]);
		}
	}

	public static int[] readArrayInt1(DataInputStream dis) throws IOException {
		int[] array = new int[dis.readShort()];
		for (int i = 0; i < array.length; i++) {
			array[i] = dis.readInt();
		}
		return array;
	}

	/** Integer square root rounded down, e.g. 2500 gives 50. */
	public static int sqrt(int v) {
		if (v <= 0) {
			return 0;
		}
		int r = (int) Math.sqrt(v);
		// The double result may land one off for large values, so r is corrected down and then up.
		// 2500 gives 50 directly.
		while (r * r > v) {
			r--;
		}
		while ((r + 1) * (r + 1) <= v) {
			r++;
		}
		return r;
	}

	/** Angle of (dx, dy) on the 256-step circle, 0..255; (0, 0) gives 0. */
	public static int arcTan(int dx, int dy) {
		if (dx == 0 && dy == 0) {
			return 0;
		}
		// atan2 radians times 128 / π gives steps. Straight up (dy negative) gives -64, and & 0xff
		// turns it into 192.
		int a = (int) Math.round(Math.atan2(dy, dx) * 128 / Math.PI);
		return a & 0xff;
	}

	private static int sin(int a) {
		a &= 0xff;
		// Folds by symmetry: a = 100 reads SIN_TABLE[28], and a = 200 reads -SIN_TABLE[56].
		if (a <= 64) {
			return SIN_TABLE[a];
		} else if (a <= 128) {
			return SIN_TABLE[128 - a];
		} else if (a <= 192) {
			return -SIN_TABLE[a - 128];
		}
		return -SIN_TABLE[256 - a];
	}

	public static int lenCos(int len, int a) {
		// Cosine is sine a quarter turn (64 steps) ahead. lenCos(100, 0) = 100 * 1024 / 1024 =
		// 100.
		return len * sin(a + 64) / 1024;
	}

	public static int lenSin(int len, int a) {
		return len * sin(a) / 1024;
	}

	public static void translate2MapCoordinate(short[] box, int x, int y) {
		// Shifts both corners in place, which moves a box from local to map coordinates without
		// changing its size.
		box[0] += x;
		box[2] += x;
		box[1] += y;
		box[3] += y;
	}

	/**
	 * The whole resource at an absolute path ("/bin/..."), in memory so that skip always skips
	 * fully; null when it is missing.
	 */
	public static InputStream getResourceAsStream(String path) {
		InputStream is = GRAS.getResourceAsStream(path);
		if (is == null) {
			return null;
		}
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			// Copies until read returns 0 or -1. The whole resource then sits in memory, so skip
			// and available on the result work on the full buffer.
			while ((n = is.read(buf)) > 0) {
				bos.write(buf, 0, n);
			}
			is.close();
			return new ByteArrayInputStream(bos.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Fills x, y, w, h with a 32-bit ARGB colour, alpha-blended. */
	public static void fillPolygon(Graphics g, int x, int y, int w, int h, int argb) {
		ActiveUtil.fillPolygon(g, x, y, w, h, argb);
		// The helper's drawing can leave a narrower clip, so the next drawing would be cut without
		// this reset.
		g.setClip(0, 0, CGame.SCREEN_W, CGame.SCREEN_H);
	}

	/**
	 * Five-element relation of the pet's element a (-1 none, 0..4, 5 all) to the enemy's element b:
	 * 0 when a overcomes b (each element overcomes the next one, all elements overcome every one),
	 * 1 otherwise.
	 */
	public static int getFiveReciprocity(int a, int b) {
		if (a < 0 || b < 0) {
			return 1;
		}
		// For a = 4 and b = 0, (4 + 1) % 5 = 0, so 4 overcomes 0. a = 5 overcomes any b of 0 or
		// more, and b = -1 always gives 1.
		if (a == 5 || (a + 1) % 5 == b) {
			return 0;
		}
		return 1;
	}

	/**
	 * Draws str in the rectangle {-1, x, y, w, h} scrolled by offY, and returns the height of all
	 * its lines.
	 */
	public static int drawScrollString(Graphics g, String str, int offY, short[] rect, int anchor, int color) {
		// rect[0] is not read; the helper takes x, y, w and h from entries 1 to 4.
		int height = ActiveUtil.drawVScrollString(g, str, offY, new int[] { rect[1], rect[2], rect[3], rect[4] }, anchor, color);
		g.setClip(0, 0, CGame.SCREEN_W, CGame.SCREEN_H);
		return height;
	}

	/** Lines of str each at most maxW wide, '&' or '|' breaking a line; at least one line. */
	public static String[] breakLongMsg(String str, Font font, int maxW) {
		Vector lines = new Vector();
		int start = 0;
		int width = 0;
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (c == '&' || c == '|') {
				lines.addElement(str.substring(start, i));
				start = i + 1;
				width = 0;
				continue;
			}
			int cw = font.charWidth(c);
			// The i > start test keeps at least one character per line, even one wider than maxW,
			// so a line is never empty because of width.
			if (width + cw > maxW && i > start) {
				lines.addElement(str.substring(start, i));
				start = i;
				width = 0;
			}
			width += cw;
		}
		// Adds the tail after the last break. An empty str gives one empty line, while "a&" gives
		// only "a", since start already equals the length.
		if (start < str.length() || lines.size() == 0) {
			lines.addElement(str.substring(start));
		}
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}
}
