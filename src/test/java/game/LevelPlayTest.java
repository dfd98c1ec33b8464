/*
 * Plays level 1 through the running game: a new save, moving right, and a level up from beating an
 * enemy. Two more tests pause the loop and drive a bullet and an enemy by hand. One checks that a
 * bullet moves the same distance each step, and the other checks how long the third special effect
 * lasts.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
		Play.Player player = Routes.level1();
		assertEquals(1, CGame.curLevelID);
		Record.readRecordInfo();
		// The save is the one made on the world map before the level, read back into slot 0.
		assertNotNull(Record.savedHeroTemp[0]); // saved on the world map
		int x = CGame.curHero.baseInfo[8];
		for (int i = 0; i < 4; i++) {
			player.key("RIGHT");
		}
		assertTrue(CGame.curHero.baseInfo[8] > x);
		XHero hero = CGame.curHero;
		// The hero is one experience point short, so any kill reaches level 2. OK is pressed up to
		// 30 times, stopping as soon as it does.
		hero.curExp = hero.curNeedExp - 1; // one enemy short of the next level
		for (int i = 0; i < 30 && hero.property[XObject.PRO_OBJ_LEVEL] == 1; i++) {
			player.key("OK");
		}
		assertEquals(2, hero.property[XObject.PRO_OBJ_LEVEL]);
	}

	@Test
	public void aBulletFliesAtAConstantSpeed() {
		Play.Player player = Routes.level1();
		// Pausing stops the loop, so only the explicit Bullet.action calls below move the bullet.
		// The wait gives the pause time to take hold.
		player.controller.pause(); // the game's loop no longer moves bullets
		player.waitMs(300);
		XHero hero = CGame.curHero;
		Bullet bullet = Bullet.add("shot", 1, false, hero.baseInfo[8], hero.baseInfo[9], 0, hero); // vx 12
		int x = bullet.property[Bullet.PRO_X];
		for (int i = 0; i < 2; i++) {
			Bullet.action();
		}
		// Two steps at vx 12 move the bullet 12 * 2 = 24 pixels.
		assertEquals(x + 24, bullet.property[Bullet.PRO_X]);
	}

	@Test
	public void anEnemyOnTheGroundUnderTheThirdSpecialEffectHoldsItUntilItsTimerRunsOut() {
		Play.Player player = Routes.level1();
		player.controller.pause(); // the test drives the enemy alone
		player.waitMs(300);
		XEnemy enemy = (XEnemy) CGame.getObject(9); // on the ground at 450,140
		CPet pet = new CPet();
		pet.property[CPet.PRO_PET_AID_SPECIAL] = 2; // special effect 3, its timer 1000 * 2 / FPS_RATE 50 = 40 frames
		pet.property[CPet.PRO_PET_AID_SPECIAL_PRO] = 100; // always
		enemy.hurtBy(pet, 1);
		assertTrue(enemy.isInSpecial3);
		assertEquals(-1, enemy.hurtHappendY);
		enemy.action();
		assertTrue(enemy.checkFlag(4096));
		// action was already called once above, so i running from 1 to 38 makes 39 frames in all.
		// The effect must still hold after them, and the 40th frame must end it.
		for (int i = 1; i < 39; i++) {
			enemy.action();
		}
		assertTrue(enemy.isInSpecial3);
		enemy.action(); // the 40th frame
		assertFalse(enemy.isInSpecial3);
		assertFalse(enemy.checkFlag(4096));
	}
}
