/*
 * Checks the MIDP Image class on a fresh MIDPDevice: createRGBImage gives its pixels back through
 * getRGB, a region copy keeps the right pixels with alpha dropped, and a mutable image starts
 * white and takes drawing through its Graphics.
 */
package javax.microedition.lcdui;

import static org.junit.Assert.assertArrayEquals;

import com.cn.quademex.MIDPTestRunner;
import com.cn.quademex.core.DeviceManager;
import com.cn.quademex.plugin.device.MIDPDevice;

import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

@RunWith(MIDPTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageTest {

	@Test
	public void rgbImageAndRegionGiveTheirPixelsBack() {
		// Each test sets its own new device, so it does not depend on one left behind by another
		// test.
		DeviceManager.device = new MIDPDevice();
		int[] rgb = { 0xFF112233, 0x00000000, 0xFF778899, 0xFFAABBCC, 0xFFDDEEFF, 0x00000000 };
		int[] out = new int[6];
		// getRGB(out, offset 0, scanlength 3, x 0, y 0, width 3, height 2) reads the 3x2 image row
		// by row, so out equals rgb, the two fully transparent pixels included.
		Image.createRGBImage(rgb, 3, 2, true).getRGB(out, 0, 3, 0, 0, 3, 2);
		assertArrayEquals(rgb, out);
		// The region is x 1, y 0, 2 wide and 2 high: columns 1 and 2 of both rows, which are
		// 0x00000000 and 0xFF778899, then 0xFFDDEEFF and 0x00000000.
		Image part = Image.createImage(Image.createRGBImage(rgb, 3, 2, false), 1, 0, 2, 2, Sprite.TRANS_NONE);
		int[] partOut = new int[4];
		part.getRGB(partOut, 0, 2, 0, 0, 2, 2);
		// Without alpha processing every pixel is opaque.
		assertArrayEquals(new int[] { 0xFF000000, 0xFF778899, 0xFFDDEEFF, 0xFF000000 }, partOut);
	}

	@Test
	public void mutableImageIsWhiteAndDrawnThroughItsGraphics() {
		DeviceManager.device = new MIDPDevice();
		// A mutable 2x1 image; the assert shows its pixels start white.
		Image image = Image.createImage(2, 1);
		Graphics g = image.getGraphics();
		// setColor takes 0xRRGGBB; the read-back adds alpha FF.
		g.setColor(0x00FF00);
		g.fillRect(1, 0, 1, 1);
		int[] out = new int[2];
		image.getRGB(out, 0, 2, 0, 0, 2, 1);
		assertArrayEquals(new int[] { 0xFFFFFFFF, 0xFF00FF00 }, out);
	}
}
