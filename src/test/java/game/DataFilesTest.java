/*
 * Reads each fixed-layout data file through the game's own loaders and checks that the last record
 * was reached. The checks cover the map sizes and collision of the three map entries, the last
 * animation and image group, font pixels, fields set by CGame's constructors, and mission data
 * that leaves nothing unread. A second test puts a device in place that serves a hand-built map
 * file. It then reads the private buffer height by reflection to see how that height follows the
 * cell height.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.cn.quademex.MIDPTestRunner;
import com.cn.quademex.core.DeviceManager;
import com.cn.quademex.plugin.device.MIDPDevice;

import game3.en.Play;

/** Each fixed-layout file under assets/bin, read through the game's own reader to its end. */
@RunWith(MIDPTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class DataFilesTest {

	@Test
	public void everyDataFileReadsToItsEnd() throws Exception {
		new Play.Player();

		// map.bin: the world map and two levels, each followed by the image groups at the file's end
		int[] widths = { 26, 60, 40 };
		for (int i = 0; i < widths.length; i++) {
			Map.mlgFlag = null;
			Map.mapMLGs = new ContractionMLG[CGame.mapMLGCount];
			Map map = new Map();
			map.loadLevelMap(i, "map.bin");
			assertEquals(widths[i] * 16, map.m_mapTotalWidthByPixel);
			// In every map the corner cell is expected to be wall and cell (5, 10) to be floor.
			assertTrue(map.isCollision(0, 0));
			assertFalse(map.isCollision(5 * 16, 10 * 16));
			// The last image group is only set if the reader consumed every group stored after the
			// levels.
			assertNotNull(Map.mapMLGs[CGame.mapMLGCount - 1]);
		}

		// animation.bin and res.bin: every animation, then every image group up to the last
		DataInputStream dis = CGame.getFileStream("animation.bin");
		// The header gives the animation count, then the image group count. Every id from 0 to
		// count - 1 is requested so that the whole file gets read.
		int[] ids = new int[dis.readShort()];
		int mlgCount = dis.readShort();
		for (int i = 0; i < ids.length; i++)
			ids[i] = i;
		Animation[] anims = new Animation[CGame.animations.length];
		ContractionMLG[] mlgs = new ContractionMLG[CGame.aniMlgs.length];
		UI_1.loadRoleAnimation("animation.bin", ids, anims, mlgs);
		assertNotNull(anims[ids.length - 1]);
		assertNotNull(mlgs[mlgCount - 1]);
		assertTrue(anims[0].isAttackFrame(24, 1));
		AniData[] title = new AniData[1];
		ContractionMLG[] titleMlgs = new ContractionMLG[CGame.CGaniMlgs.length];
		AniData.loadAnimation("/bin/res.bin", new int[] { 0 }, title, titleMlgs);
		assertNotNull(title[0]);
		assertNotNull(titleMlgs[0]);

		// font.bin: a word of the game drawn through the bitmap font leaves pixels
		FontMgr.initFont();
		assertEquals(12, FontMgr.fontSize);
		Image image = Image.createImage(24, 12);
		// Black is drawn on a fresh 24 by 12 image. Each opaque black pixel counts as ink, and two
		// 12-pixel glyphs must leave more than 20 of them.
		FontDrawer.drawString(image.getGraphics(), "确认", 0, 0, Graphics.TOP | Graphics.LEFT, 0x000000);
		int[] rgb = new int[24 * 12];
		image.getRGB(rgb, 0, 24, 0, 0, 24, 12);
		int ink = 0;
		for (int p : rgb)
			if (p == 0xFF000000)
				ink++;
		assertTrue(ink > 20);

		// l1.bin and active.bin, read by the constructors CGame runs; their last fields
		assertEquals(3, MessageQQ.CHANNEL_FLAG);
		assertEquals("http://localhost/", ActiveUtil.ActiveURL);

		// unitTest.bin and mission.bin
		assertTrue(UnitTest.loadUnitTestData());
		dis = CGame.getFileStream("mission.bin");
		Mission.loadMissions(dis);
		MissionGroup.loadMissionGroups(dis); // a second time: CGame's start read them once
		// A zero available() shows that the two readers consumed the stream exactly, with nothing
		// left over.
		assertEquals(0, dis.available());
		assertNotNull(MissionGroup.missionGroup[0]);
		assertEquals("消灭敌人", Mission.missions[0].name);
	}

	@Test
	public void aMapWithTallerCellsGetsATallerBuffer() throws Exception {
		final byte[][] file = new byte[1][];
		// The replaced device answers every resource request with whatever bytes file[0] holds at
		// that moment, so the loader reads the hand-built map whatever name it asks for.
		DeviceManager.device = new MIDPDevice() {
			@Override
			public InputStream getResourceAsStream(String name) {
				return new ByteArrayInputStream(file[0]);
			}
		};
		// bufferHeight is a private static field, so it is read by reflection after each load.
		Field bufferHeight = Map.class.getDeclaredField("bufferHeight");
		bufferHeight.setAccessible(true);
		file[0] = mapFile(16);
		new Map().loadLevelMap(0, "cells.bin");
		// With 16-pixel cells the buffer is 240 plus two rows of 16, which is 272.
		assertEquals(240 + 2 * 16, bufferHeight.getInt(null));
		file[0] = mapFile(32); // the same width, taller cells
		new Map().loadLevelMap(0, "cells.bin");
		// With 32-pixel cells, integer division gives 240 / 32 = 7. Adding 2 makes 9 rows, or 288
		// pixels, a whole number of cells rather than 240 + 64.
		assertEquals((240 / 32 + 2) * 32, bufferHeight.getInt(null));
	}

	/** A map.bin of one level, 2 by 2 cells of 16 by cellHeight pixels, that uses no image group. */
	private static byte[] mapFile(int cellHeight) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(bytes);
		d.writeByte(0);
		d.writeInt(0);
		// The level's 20 bytes add up as 2 + 2 for the size, 1 + 1 for the cell size, 2 for the
		// item sets and 12 for the layers.
		d.writeByte(1); // one level of 20 bytes
		d.writeInt(0);
		d.writeInt(20);
		d.writeShort(2);
		d.writeShort(2);
		d.writeByte(16);
		d.writeByte(cellHeight);
		d.writeShort(0); // map item set 0, build item set 0
		// Three layers of 2 by 2 cells at one byte per cell give 12 bytes.
		d.write(new byte[12]); // ground, build and physics layers
		for (int i = 0; i < 2; i++) { // one map item set and one build item set, both empty
			d.writeByte(1);
			d.writeInt(0);
			d.writeInt(3);
			d.write(new byte[3]);
		}
		// One zero int for each image group plus one more, so that no image group is used.
		d.write(new byte[4 * (CGame.mapMLGCount + 1)]);
		return bytes.toByteArray();
	}
}
