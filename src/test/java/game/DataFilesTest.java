package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.cn.quademex.MIDPTestRunner;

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
			assertTrue(map.isCollision(0, 0));
			assertFalse(map.isCollision(5 * 16, 10 * 16));
			assertNotNull(Map.mapMLGs[CGame.mapMLGCount - 1]);
		}

		// animation.bin and res.bin: every animation, then every image group up to the last
		DataInputStream dis = CGame.getFileStream("animation.bin");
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
		MissionGroup.loadMissionGroups(dis);
		assertEquals(0, dis.available());
		assertEquals("消灭敌人", Mission.missions[0].name);
	}
}
