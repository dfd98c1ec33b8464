package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.cn.quademex.MIDPTestRunner;

import game3.en.Play;

@RunWith(MIDPTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class LevelPlayTest {

	@Test
	public void aNewGameIsSavedAndItsHeroEntersALevelBeatsAnEnemyAndLevelsUp() {
		Play.Player player = Jobs.level1();
		assertEquals(1, CGame.curLevelID);
		Record.readRecordInfo();
		assertNotNull(Record.savedHeroTemp[0]); // saved on the world map
		int x = CGame.curHero.baseInfo[8];
		for (int i = 0; i < 4; i++) {
			player.key("RIGHT");
		}
		assertTrue(CGame.curHero.baseInfo[8] > x);
		XHero hero = CGame.curHero;
		hero.curExp = hero.curNeedExp - 1; // one enemy short of the next level
		for (int i = 0; i < 30 && hero.property[XObject.PRO_OBJ_LEVEL] == 1; i++) {
			player.key("OK");
		}
		assertEquals(2, hero.property[XObject.PRO_OBJ_LEVEL]);
	}

	@Test
	public void aBulletFliesAtAConstantSpeed() {
		Play.Player player = Jobs.level1();
		player.controller.pause(); // the game's loop no longer moves bullets
		player.waitMs(300);
		XHero hero = CGame.curHero;
		Bullet bullet = Bullet.add("shot", 1, false, hero.baseInfo[8], hero.baseInfo[9], 0, hero); // vx 12
		int x = bullet.property[Bullet.PRO_X];
		for (int i = 0; i < 2; i++) {
			Bullet.action();
		}
		assertEquals(x + 24, bullet.property[Bullet.PRO_X]);
	}
}
