/*
 * Tests game rules on heroes, skills, pets, effects, enemies and bosses built directly instead of
 * loaded through a level. newHero installs its hero as CGame's current and only hero. Static game
 * state is shared, and MIDPTestRunner gives each test a fresh sandbox.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cn.quademex.MIDPTestRunner;
import com.cn.quademex.core.DeviceManager;
import com.cn.quademex.plugin.device.MIDPDevice;

import game3.en.Play;

import java.nio.file.Files;
import java.nio.file.Paths;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The rules of the actors, skills and effects that play rests on, outside a level. */
@RunWith(MIDPTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActorRulesTest {

	private static XHero newHero() {
		XHero hero = SupportTest.newHero();
		// Code that reads the current hero or the hero array finds this hero, so every test using
		// newHero replaces both.
		CGame.curHero = hero;
		CGame.heros = new XHero[] { hero };
		return hero;
	}

	@Test
	public void theEnergyAchievementCutsCooldownsByFour() {
		DeviceManager.device = new MIDPDevice(); // the tip's images
		XHero hero = newHero();
		hero.skills[0].setCDTime(10);
		// Marking the achievement finished comes before getAchievementResult applies its reward to
		// hero.
		hero.ACHIEVEMENT_FINISHED[Achievement.HERO_MP] = true;
		Achievement.getAchievementResult(hero, Achievement.HERO_MP);
		// A cooldown of 10 becomes 6: the achievement takes four off.
		assertEquals(6, hero.skills[0].getCDTime());
	}

	@Test
	public void cleaningAnUnlearnedSkillGivesNothingAndAHotKeyGoesToTheSkillThatTakesIt() {
		XHero hero = newHero();
		Skill skill = hero.skills[3];
		int id = skill.getSkillID();
		assertFalse(skill.clean());
		assertEquals(0, skill.getLevel());
		assertEquals(id, skill.getSkillID());
		hero.skills[1].setHotKeyIndex(5); // key 1 held by no skill
		hero.skills[0].changeHotKey(1);
		assertEquals(1, hero.skills[0].getHotKeyIndex());
	}

	@Test
	public void closingThePetsSpecialAidSkillEndsItsHpPerAttack() {
		CPet pet = new CPet();
		pet.openAidSkill(20); // special state 1, value 4
		assertEquals(20, pet.property[CPet.PRO_PET_AID_ADD_HP_PER_ATT]);
		pet.closeAidSkill(20);
		assertEquals(0, pet.property[CPet.PRO_PET_AID_ADD_HP_PER_ATT]);
	}

	@Test
	public void anEffectWhoseMotionsCancelInSumStillMoves() {
		CartoonControlFactory.addACartoonControl((short) 0, (short) 0, 0, 0, 2, -2, 0, 0, null, (byte) 1);
		CartoonControlFactory.addACartoonControl((short) 0, (short) 0, 0, 0, 2, -2, 0, 0, 1, -1, null, (byte) 1);
		// The two added effects are read back from slots 89 and 88; the first, whose motion values
		// 2 and -2 add to zero, is still TYPE_NORMAL with vx 2.
		assertEquals(CartoonControlFactory.TYPE_NORMAL, CartoonControlFactory.cartoons[89].actionType);
		assertEquals(2, CartoonControlFactory.cartoons[89].vx);
		assertEquals(CartoonControlFactory.TYPE_A_UNIFORM, CartoonControlFactory.cartoons[88].actionType);
	}

	@Test
	public void anEnemyOnTheGroundIsOnTheLineOfAnEnemyBesideIt() {
		XEnemy thrown = new XEnemy();
		XEnemy other = new XEnemy();
		thrown.baseInfo = new short[40];
		other.baseInfo = new short[40];
		thrown.baseInfo[9] = 150;
		other.baseInfo[9] = 152;
		// A difference of 2 in baseInfo[9] still counts as one line.
		assertTrue(thrown.isSameLine(other));
	}

	@Test
	public void eachTutorialStepShowsItsOwnEffect() {
		XTeach teach = new XTeach();
		teach.baseInfo = new short[25];
		teach.baseInfo[17] = 2; // two steps: the first without an effect, the second with 5
		teach.baseInfo[19 + 5] = 5;
		teach.initProperty();
		assertNull(teach.cartoonControls[0]);
		assertNotNull(teach.cartoonControls[1]);
		assertEquals(5, teach.cartoonControls[1].actionId);
		// The slot at CartoonControlLen, past the steps, stays empty.
		assertNull(teach.cartoonControls[teach.CartoonControlLen]);
	}

	/** The boss of level 2 (class 22, animation 6) as its line in level2.txt gives it. */
	private static XBOSS level2Boss() throws Exception {
		// The path is relative to the working directory, so the test must run from the module
		// root; get throws if no line begins with a 22.
		String line = Files.readAllLines(Paths.get("src/main/assets/bin/level2.txt")).stream()
				.filter(l -> l.startsWith("a 22 ")).findFirst().get();
		String[] words = line.substring(2).split(" ");
		short[] baseInfo = new short[words.length];
		for (int i = 0; i < words.length; i++) {
			// Every word after the leading a must be a number that fits a short, or parseShort
			// throws.
			baseInfo[i] = Short.parseShort(words[i]);
		}
		XBOSS boss = new XBOSS();
		boss.init(baseInfo);
		return boss;
	}

	@Test
	@Config(qualifiers = "w800dp-h480dp-land-mdpi")
	public void aBossAttacksAHeroStandingOnItAndOnlyThatBossDrawsTheAttack() throws Exception {
		new Play.Player().controller.pause(); // the animations loaded, the game's loop stopped
		XBOSS boss = level2Boss();
		XBOSS other = level2Boss();
		newHero().setXY(boss.baseInfo[8], boss.baseInfo[9]); // exactly on the boss
		boss.setState(XBOSS.ST_OBJ_READY1);
		boss.action(); // attack 1 begins
		assertEquals(XBOSS.ST_OBJ_ATTACK1, boss.baseInfo[3]);
		// An off-screen 400 by 240 image only gives paint a Graphics to draw on.
		Graphics g = Image.createImage(400, 240).getGraphics();
		other.paint(g, 0, 0);
		assertEquals(1, other.attackEnd); // the other boss, not attacking, draws no attack 1
		// Sixty frames of painting advance the attack; attackStart is expected to stop at 11
		// rather than run past the last segment.
		for (int i = 0; i < 60; i++) {
			boss.paint(g, 0, 0); // the segments drawn toward the hero
		}
		assertEquals(11, boss.attackStart); // played to its last segment
	}
}
