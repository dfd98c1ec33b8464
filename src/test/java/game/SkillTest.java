/*
 * Gives the hero 40 rage in level 1. NUM1 must cast the first skill, which takes rage and starts
 * its cooldown. A second NUM1 during the cooldown must not restart it, and NUM9 must leave the
 * unlearned fourth skill with no cooldown.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
public class SkillTest {

	@Test
	public void aSkillCostsRageAndIsRefusedWhileCoolingDownOrLocked() {
		Play.Player player = Routes.level1();
		XHero hero = CGame.curHero;
		hero.hero_RageValue = 40; // as if earned in fights
		player.key("RIGHT"); // up from the idle rest
		player.key("NUM1");
		assertTrue(hero.hero_RageValue < 40);
		assertTrue(hero.skills[0].getCDTime() > 0);
		int cooldown = hero.skills[0].getCDTime();
		player.key("NUM1"); // cooling down: not cast again
		// A fresh cast would set the cooldown back to its full value, so a lower value shows that
		// it kept counting down.
		assertTrue(hero.skills[0].getCDTime() < cooldown);
		player.key("NUM9"); // not learned yet
		assertFalse(hero.skills[3].hasLearn());
		assertEquals(0, hero.skills[3].getCDTime());
	}
}
