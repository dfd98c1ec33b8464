/*
 * Reads one image sheet and its table of module rectangles from a stream, then draws single
 * modules, either as a region of the sheet or from per-module images that getAllModuleImage cuts
 * once. Call read first; getAllModuleImage is optional. After destroy, drawModule draws nothing.
 */
package game;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An image group: one image sheet and its modules, each a rectangle of the sheet. The same body is
 * read from map.bin and from animation.bin (big-endian):
 *
 * <pre>
 * int   pngLength
 * byte  png[pngLength]              the sheet, a PNG file
 * short moduleCount
 * moduleCount x { short x, short y, short w, short h }
 * </pre>
 *
 * A module is drawn with a MIDP transform (Sprite.TRANS_*: 0 none, 2 mirrored).
 */
public class ContractionMLG {
	Image image;
	short[] modules;
	/**
	 * Null until getAllModuleImage runs; once it is set, drawModule draws from it instead of the
	 * sheet.
	 */
	Image[] moduleImages;

	public static ContractionMLG read(DataInputStream dis) throws IOException {
		ContractionMLG mlg = new ContractionMLG();
		byte[] png = new byte[dis.readInt()];
		dis.readFully(png);
		// Four shorts per module, so module m's x, y, w, h sit at 4m to 4m + 3; three modules give
		// 12 entries.
		mlg.modules = new short[dis.readShort() * 4];
		for (int i = 0; i < mlg.modules.length; i++) {
			mlg.modules[i] = dis.readShort();
		}
		try {
			// A sheet that fails to decode leaves image null. drawModule and getAllModuleImage
			// then do nothing, while the width and height getters still answer.
			mlg.image = Image.createImage(png, 0, png.length);
		} catch (Exception e) {
			System.out.println("ContractionMLG: " + e);
		}
		return mlg;
	}

	/** Cuts one image per module, so that drawing needs no region of the sheet. */
	public void getAllModuleImage(boolean b) {
		if (image == null) {
			return;
		}
		moduleImages = new Image[modules.length / 4];
		for (int i = 0; i < moduleImages.length; i++) {
			moduleImages[i] = Image.createImage(image, modules[i * 4], modules[i * 4 + 1], modules[i * 4 + 2], modules[i * 4 + 3], 0);
		}
	}

	public void destroy() {
		image = null;
		moduleImages = null;
	}

	public int getModuleWidth(int module) {
		return modules[module * 4 + 2];
	}

	public int getModuleHeight(int module) {
		return modules[module * 4 + 3];
	}

	public void drawModule(Graphics g, int module, int x, int y, int anchor, int flip) {
		// An index outside the table is ignored rather than thrown: module 3 of a 12-entry table
		// gives 12 >= 12 and returns.
		if (image == null || module < 0 || module * 4 >= modules.length) {
			return;
		}
		int w = modules[module * 4 + 2];
		int h = modules[module * 4 + 3];
		if (w <= 0 || h <= 0) {
			return;
		}
		if (moduleImages != null) {
			// A cut image starts at 0, 0, so only the module's size and the transform carry over.
			g.drawRegion(moduleImages[module], 0, 0, w, h, flip, x, y, anchor);
		} else {
			g.drawRegion(image, modules[module * 4], modules[module * 4 + 1], w, h, flip, x, y, anchor);
		}
	}
}
