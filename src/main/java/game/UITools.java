/*
 * Wraps a string to the rectangle's width with Tools.breakLongMsg and draws the lines one font
 * height plus gap apart. The anchor bits place the whole block vertically and each line
 * horizontally.
 */
package game;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** Text drawing inside UI rectangles. */
public class UITools {
	/**
	 * Draws str wrapped to the width of (x, y, w, h), '&' breaking a line, gap pixels between
	 * lines: placed left, centred or right by the anchor, and centred in the height with VCENTER.
	 */
	public static void drawStrInRect(Graphics g, String str, int x, int y, int w, int h, int anchor, int gap, int color) {
		if (str == null) {
			return;
		}
		Font font = g.getFont();
		String[] lines = Tools.breakLongMsg(str, font, w);
		int lineH = font.getHeight() + gap;
		int ty = y;
		if ((anchor & Graphics.VCENTER) != 0) {
			// The last line has no gap below it, so one gap is added back. Example: 3 lines of a
			// 12-pixel font with gap 2 in h 60 give lineH 14 and ty = y + (60 - 42 + 2) / 2 = y +
			// 10.
			ty = y + (h - lines.length * lineH + gap) / 2;
		} else if ((anchor & Graphics.BOTTOM) != 0) {
			ty = y + h - lines.length * lineH + gap;
		}
		int tx = x;
		int hAnchor = Graphics.LEFT;
		if ((anchor & Graphics.HCENTER) != 0) {
			tx = x + w / 2;
			hAnchor = Graphics.HCENTER;
		} else if ((anchor & Graphics.RIGHT) != 0) {
			tx = x + w;
			hAnchor = Graphics.RIGHT;
		}
		g.setColor(color);
		for (int i = 0; i < lines.length; i++) {
			g.drawString(lines[i], tx, ty + i * lineH, Graphics.TOP | hAnchor);
		}
	}
}
