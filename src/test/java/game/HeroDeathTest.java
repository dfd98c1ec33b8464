/*
 * Kills the hero in level 1 and follows the revival offer through the pay dialog. A yes that ends
 * unpaid leaves the hero dead and the revival count at zero, and the offer then comes back. A no
 * ends the game, and OK returns to the main menu.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.cn.quademex.MIDPTestRunner;

import game3.en.Play;

@RunWith(MIDPTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class HeroDeathTest {

	/** Taps the pay dialog's button: 3 yes, 4 no. */
	static void tap(Play.Player player, int button) {
		// UI block group 11 holds the dialog's buttons as x, y, width and height, and the tap
		// lands at the centre of the chosen button.
		short[] b = UIdata.getBlock(11, button);
		player.tap(b[0] + b[2] / 2, b[1] + b[3] / 2);
	}

	@Test
	public void theDeadHeroIsOfferedARevivalThatFailsUnpaidThenTheGameIsOver() {
		Play.Player player = Routes.level1();
		// Setting HP to zero and the die state together is enough: the game opens the message
		// state by itself.
		CGame.curHero.property[XObject.PRO_OBJ_HP] = 0;
		CGame.curHero.setState(XHero.ST_OBJ_DIE);
		Routes.until(player, CGame.ST_MESSAGE, 5000);
		assertEquals(MessageQQ.MESSAGE_HERO_REVIVE, MessageQQ.charge_type);
		assertEquals(Data.BuyTips[6], MessageQQ.tipString);
		tap(player, 3); // yes: the charge starts
		tap(player, 3); // its answer: unpaid
		assertEquals("购买失败!", MessageQQ.tipString);
		// The unpaid answer grants nothing. The revival count stays 0 and the hero's HP stays 0.
		assertEquals(0, MessageQQ.message_Info[MessageQQ.MESSAGE_HERO_REVIVE]);
		assertEquals(0, CGame.curHero.property[XObject.PRO_OBJ_HP]);
		tap(player, 3); // back to the level, where the dead hero is offered the revival again
		Routes.until(player, CGame.ST_MESSAGE, 5000);
		tap(player, 4); // no
		assertEquals(CGame.ST_GAME_OVER, CGame.gameState);
		// hero_IsDie is expected to be cleared once the game-over state is reached.
		assertFalse(CGame.hero_IsDie);
		player.key("OK");
		assertEquals(CGame.ST_MAIN_MENU, CGame.gameState);
	}
}
