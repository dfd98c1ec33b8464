/*
 * Tests the support classes the game rests on directly, mostly without the game's loop. The cases
 * are key presses and holds across frames, saving and reading back a hero, sound players replacing
 * one another, and an animation built from bytes and drawn. Further cases cover the level formula
 * for hero stats, the random helpers, the sliding UI helpers and outlined text. Tests that replace
 * DeviceManager.device use a MIDPDevice subclass so that resources and players come from the test
 * itself.
 */
package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.cn.quademex.MIDPTestRunner;
import com.cn.quademex.core.DeviceManager;
import com.cn.quademex.core.JavaApplicationManager;
import com.cn.quademex.plugin.device.MIDPDevice;
import com.cn.quademex.plugin.device.util.NullPlayer;

import game3.en.Play;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The rules of the support classes that the game rests on. */
@RunWith(MIDPTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SupportTest {

	@Test
	public void aPressCountsForOneFrameAndAHeldKeyStaysUntilReleased() {
		Key.initKey();
		// A press made between updates reads as pressed only after the next update. The update
		// after that clears the press but keeps the hold until keyReleased.
		Key.keyPressed(3);
		Key.update();
		assertTrue(Key.IsKeyPressed(4));
		assertTrue(Key.IsAnyKeyPressed());
		Key.update();
		assertFalse(Key.IsKeyPressed(4));
		assertTrue(Key.IsKeyHold(260));
		Key.keyReleased(3);
		assertFalse(Key.IsKeyHold(4));
		// the reward form's touch sends '5', which confirms like OK
		Key.keyPressed(53);
		Key.update();
		assertTrue(Key.IsKeyPressed(327680));
	}

	@Test
	public void aSavedHeroIsReadBackWithItsEquipmentAndKeySequences() {
		// The record store keeps its files through an activity, so one is built and passed to
		// initRMS before any save.
		JavaApplicationManager.getInstance().initRMS(Robolectric.buildActivity(Activity.class).create().get());
		XHero hero = newHero();
		CGame.curHero = hero;
		CGoods sword = CGoods.createGoods(CGoods.TYPE_EQUIP, (short) 0);
		sword.plusProperty(1);
		hero.addAEquip(sword, false);
		assertTrue(Record.saveToRMS(Record.DB_ROL, 1));
		assertTrue(Record.readFromRMS(Record.DB_ROL, 1));
		XHero read = Record.savedHeroTemp[0];
		// The equipment table is keyed by the item's key written as a string.
		CGoods readSword = (CGoods) read.hsEquipList.get(String.valueOf(sword.getKey()));
		assertArrayEquals(sword.property, readSword.property);
		assertArrayEquals(sword.affectProperty, readSword.affectProperty);
		for (int i = 0; i < hero.ACTION_ORDER.length; i++) {
			assertArrayEquals(hero.ACTION_ORDER[i], read.ACTION_ORDER[i]);
		}
		// listing the slots keeps the live settings; a store that cannot be written is no save
		CPet.petAidOpen = false;
		// petAidOpen is false both before and after readRecordInfo, which shows that listing the
		// slots does not overwrite the live setting.
		Record.readRecordInfo();
		assertFalse(CPet.petAidOpen);
		// Each store file is replaced by an empty directory of the same name, so the next write
		// cannot succeed and saveToRMS must return false.
		for (File f : RuntimeEnvironment.getApplication().getDir("rms", Context.MODE_PRIVATE).listFiles()) {
			assertTrue(f.delete() && f.mkdir());
		}
		assertFalse(Record.saveToRMS(Record.DB_ROL, 1));
	}

	@Test
	public void aNewSoundClosesThePlayerBeforeIt() {
		final List<Player> made = new ArrayList<Player>();
		// Every player the game creates is recorded in order. Resources are a single byte, which
		// is enough for a player to be created.
		DeviceManager.device = new MIDPDevice() {
			@Override
			public Player createPlayer(InputStream stream, String type) {
				made.add(new NullPlayer());
				return made.get(made.size() - 1);
			}

			@Override
			public InputStream getResourceAsStream(String name) {
				return new ByteArrayInputStream(new byte[1]);
			}
		};
		// Both music flags are set so that the managers create players at all.
		CGame.bMusicOn = SoundPlayer.m_isMusicOn = true;
		SoundManager2.playSound(1);
		SoundManager2.playSound(2);
		SoundManager1.playSound(0);
		SoundManager1.playSound(1);
		// SoundManager2 made players 0 and 1, and SoundManager1 made players 2 and 3. Within each
		// manager, the first player must be closed once the second sound starts.
		assertEquals(Player.CLOSED, made.get(0).getState());
		assertEquals(Player.CLOSED, made.get(2).getState());
	}

	@Test
	public void anAnimationReadFromItsBytesPlaysItsFramesAndReportsItsEnd() throws Exception {
		DeviceManager.device = new MIDPDevice();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(bytes);
		// one slot holding image group 0; frame 0 shows module 0 at the origin, frame 1 at x 4
		d.writeByte(1);
		d.writeByte(1);
		d.writeShort(0);
		d.writeShort(2);
		for (int f = 0; f < 2; f++) {
			d.writeByte(1);
			d.writeByte(0);
			d.writeShort(0);
			d.writeShort(f * 4);
			d.writeShort(0);
			d.writeByte(0);
			for (int i = 0; i < 8; i++) {
				d.writeShort(0);
			}
		}
		// one action: frame 0 for 2 ticks, then frame 1 for 1 tick
		d.writeByte(0);
		d.writeByte(1);
		d.writeShort(0);
		d.writeShort(0);
		d.writeShort(0);
		d.writeShort(0);
		d.writeShort(2);
		d.writeShort(0);
		d.write(new byte[] { 2, 0, 0, 0 });
		d.writeShort(0);
		d.writeShort(1);
		d.write(new byte[] { 1, 0, 0, 0 });
		d.writeShort(0);
		AniData data = new AniData();
		data.animation = Animation.read(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));

		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A 4 by 4 opaque red PNG becomes the only image of image group 0.
		Bitmap red = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		red.eraseColor(0xFFFF0000);
		red.compress(Bitmap.CompressFormat.PNG, 100, png);
		ByteArrayOutputStream mlg = new ByteArrayOutputStream();
		d = new DataOutputStream(mlg);
		// The image group is written as the PNG's length and bytes, followed by a table of four
		// shorts for a 4 by 4 module at 0, 0.
		d.writeInt(png.size());
		d.write(png.toByteArray());
		d.writeShort(1);
		d.writeShort(0);
		d.writeShort(0);
		d.writeShort(4);
		d.writeShort(4);
		AniData.setMlgs(new ContractionMLG[] { ContractionMLG.read(new DataInputStream(new ByteArrayInputStream(mlg.toByteArray()))) });

		AniPlayer player = new AniPlayer(data);
		// Frame 0 covers x 0 to 3, so pixel 1 is red while pixel 5 keeps the new image's white.
		assertEquals(0xFFFF0000, drawnPixel(player, 1));
		assertEquals(0xFFFFFFFF, drawnPixel(player, 5));
		player.updateAnimation();
		player.updateAnimation();
		// Two updates use up frame 0's two ticks. Frame 1 draws the module at x 4 to 7, so pixel 5
		// turns red.
		assertEquals(1, player.actionSequenceID);
		assertEquals(0xFFFF0000, drawnPixel(player, 5));
		assertFalse(player.testAniPlayFlag(4));
		player.updateAnimation();
		// The third update ends frame 1's single tick. Flag 4 is then raised, and the action goes
		// back to frame 0 with a duration of 0.
		assertTrue(player.testAniPlayFlag(4));
		assertEquals(0, player.actionSequenceID);
		assertEquals(0, player.actionSequenceDuration);
	}

	private static int drawnPixel(AniPlayer player, int x) {
		Image image = Image.createImage(8, 4);
		player.drawFrame(image.getGraphics());
		int[] rgb = new int[1];
		// Each call draws on a fresh 8 by 4 image and reads back the single pixel at (x, 1).
		image.getRGB(rgb, 0, 1, x, 1, 1, 1);
		return rgb[0];
	}

	@Test
	public void aHerosStatsFollowTheLevelFormula() {
		XHero hero = newHero();
		// level 1: max HP 2000/100 + 10000/100, attack 10/100 + 300/100 + 1000/100
		assertEquals(120 + CGame.dailyGift_info[2], hero.property[3]);
		assertEquals(13 + CGame.dailyGift_info[0], hero.property[6]);
		assertEquals(101, hero.curNeedExp);
		hero.property[0] = 5;
		hero.updatePro(XHero.TYPE_LEVEL_UP);
		// level 5: 25 * 50 / 100 + 5 * 2000 / 100 + 100, and 25 * 10 / 100 + 5 * 300 / 100 + 10
		assertEquals(212 + CGame.dailyGift_info[2], hero.property[3]);
		// The level up also sets property 2 to the new maximum HP.
		assertEquals(hero.property[3], hero.property[2]);
		assertEquals(27 + CGame.dailyGift_info[0], hero.property[6]);
		assertEquals(425, hero.curNeedExp);
	}

	static XHero newHero() {
		short[] baseInfo = new short[40];
		baseInfo[XObject.INFO_OBJ_SCRIPT_ID] = -1;
		baseInfo[XObject.INFO_OBJ_ANIMATION_ID] = -1;
		XHero hero = new XHero();
		hero.init(baseInfo);
		return hero;
	}

	@Test
	public void randomNumbersStayInRange() {
		for (int i = 0; i < 1000; i++) {
			// getRandomInt(11) gives 0 to 10, and subtracting 5 shifts that to -5 to 5. The range
			// is checked over 1000 draws.
			int r = Tools.getRandomInt(11) - 5;
			assertTrue(r >= -5 && r <= 5);
		}
		// A bound of 0 yields 0 rather than an error.
		assertEquals(0, Tools.getRandomInt(0));
		// isHappened(100) and isHappened(150) must always be true, and isHappened(0) must be
		// false.
		assertTrue(Tools.isHappened(100));
		assertTrue(Tools.isHappened(150));
		assertFalse(Tools.isHappened(0));
	}

	@Test
	public void aMovedBlockAndASlidFrameComeToRest() {
		new Play.Player();
		Graphics g = Image.createImage(400, 240).getGraphics();
		// the reward form's first star, 24x24 at (150, 160), started on its centre is in place
		assertTrue(UIUtil.drawMoveBlock(g, 5, 2, 162, 172, 0, 0, 0, 13, false, false));
		boolean settled = false;
		for (int i = 0; i < 30 && !settled; i++) {
			// The frame gets up to 30 calls to report that it has come to rest.
			settled = UIUtil.drawMoveFrame(g, 9, 1, 0, 0, 10, 0);
		}
		assertTrue(settled);
	}

	@Test
	public void outlinedTextIsBorderedBesideEachGlyphPixel() {
		new Play.Player();
		FontMgr.initFont();
		Image image = Image.createImage(12, 12);
		// A red glyph with a blue outline is drawn on a white image.
		FontMgr.drawString(image.getGraphics(), "-", 0, 0, Graphics.TOP | Graphics.LEFT, 0xFF0000, 0x0000FF, FontMgr.TYPE_DUAL);
		int[] rgb = new int[144];
		image.getRGB(rgb, 0, 12, 0, 0, 12, 12);
		int inked = 0;
		for (int i = 0; i < rgb.length; i++) {
			if (rgb[i] == 0xFFFF0000) {
				inked++;
				// Neither horizontal neighbour of a red pixel may be white, except at the row's
				// edges, where i % 12 is 0 or 11.
				assertTrue(i % 12 == 0 || rgb[i - 1] != 0xFFFFFFFF);
				assertTrue(i % 12 == 11 || rgb[i + 1] != 0xFFFFFFFF);
			}
		}
		assertTrue(inked > 0);
	}
}
