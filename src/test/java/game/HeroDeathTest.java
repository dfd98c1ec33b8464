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

	@Test
	public void theDeadHeroIsOfferedARevivalThenTheGameIsOver() {
		Play.Player player = Jobs.level1();
		CGame.curHero.property[XObject.PRO_OBJ_HP] = 0;
		CGame.curHero.setState(XHero.ST_OBJ_DIE);
		for (int i = 0; i < 100 && CGame.gameState == CGame.ST_PLAY; i++) {
			player.waitMs(50);
		}
		if (CGame.gameState == CGame.ST_MESSAGE) {
			assertEquals(MessageQQ.MESSAGE_HERO_REVIVE, MessageQQ.charge_type);
			short[] no = UIdata.getBlock(11, 4);
			player.tap(no[0] + no[2] / 2, no[1] + no[3] / 2);
		}
		assertEquals(CGame.ST_GAME_OVER, CGame.gameState);
		assertFalse(CGame.hero_IsDie);
		player.key("OK");
		assertEquals(CGame.ST_MAIN_MENU, CGame.gameState);
	}
}
