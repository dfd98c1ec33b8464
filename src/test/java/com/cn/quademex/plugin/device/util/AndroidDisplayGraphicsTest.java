/*
 * Draws with AndroidDisplayGraphics on a 40 by 30 RGB_565 bitmap and checks single pixels, which
 * stay black where nothing was drawn. Pure red, blue, black and white survive RGB_565 unchanged,
 * so exact comparisons hold.
 */
package com.cn.quademex.plugin.device.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.cn.quademex.MIDPTestRunner;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

@RunWith(MIDPTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AndroidDisplayGraphicsTest {
	private static final int RED = 0xFFFF0000;
	private static final int BLUE = 0xFF0000FF;
	private static final int BLACK = 0xFF000000;

	/** Like the device's screen buffer. */
	private final Bitmap screen = Bitmap.createBitmap(40, 30, Bitmap.Config.RGB_565);
	private final Graphics g = new AndroidDisplayGraphics(screen);

	@Test
	public void fillStaysInsideTranslatedClip() {
		g.translate(5, 5);
		g.setClip(0, 0, 10, 10);
		g.setColor(0xFFFF0000);
		// Translated by 5, the clip covers screen 5 to 14 on both axes, and the fill, starting at
		// screen 0,0, is cut to exactly that square.
		g.fillRect(-5, -5, 40, 40);
		assertEquals(0xFF0000, g.getColor());
		assertEquals(RED, screen.getPixel(5, 5));
		assertEquals(RED, screen.getPixel(14, 14));
		assertEquals(BLACK, screen.getPixel(4, 5));
		assertEquals(BLACK, screen.getPixel(15, 14));
		assertEquals(BLACK, screen.getPixel(14, 15));
	}

	@Test
	public void imageAndRegionFollowAnchorAndTransform() {
		Image image = new AndroidImmutableImage(Bitmap.createBitmap(new int[] { RED, BLUE }, 2, 1, Bitmap.Config.ARGB_8888));
		// The bottom-right corner sits at 10,10, so the 2 by 1 image covers x 8 and 9 on row 9.
		g.drawImage(image, 10, 10, Graphics.RIGHT | Graphics.BOTTOM);
		assertEquals(RED, screen.getPixel(8, 9));
		assertEquals(BLUE, screen.getPixel(9, 9));
		assertEquals(BLACK, screen.getPixel(10, 10));
		// Turned a quarter clockwise the region stands 1 wide and 2 high, its left end on top.
		g.drawRegion(image, 0, 0, 2, 1, Sprite.TRANS_ROT90, 20, 20, Graphics.HCENTER | Graphics.VCENTER);
		// Centred at 20,20, the 1 by 2 result starts at x 20 - 1/2 = 20 and y 20 - 2/2 = 19, so
		// red is at row 19 and blue at row 20.
		assertEquals(RED, screen.getPixel(20, 19));
		assertEquals(BLUE, screen.getPixel(20, 20));
		assertEquals(BLACK, screen.getPixel(21, 19));
	}

	@Test
	public void stringLiesLeftOfAndAboveBottomRightAnchor() {
		g.setColor(0xFFFFFF);
		g.drawString("WW", 39, 29, Graphics.RIGHT | Graphics.BOTTOM);
		Font font = g.getFont();
		// The string's box spans its advance width left of x and the font height above y.
		int left = 39 - font.stringWidth("WW");
		int top = 29 - font.getHeight();
		int inside = 0;
		for (int y = 0; y < 30; y++) {
			for (int x = 0; x < 40; x++) {
				if (screen.getPixel(x, y) != BLACK) {
					// Glyphs may reach a pixel past their advance.
					assertTrue(x + "," + y, x >= left - 1 && x <= 39 && y >= top && y < 29);
					inside++;
				}
			}
		}
		assertTrue(inside > 10);
	}
}
