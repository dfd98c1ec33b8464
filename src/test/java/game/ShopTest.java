/*
 * Opens the shop with the world map's soft key and buys its first item. The pay dialog's yes is
 * tapped twice, once to send the charge and once for its answer. The failure text must appear and
 * all nine purchase counters must stay zero, both in memory and after the public store is read
 * back.
 */
package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.cn.quademex.MIDPTestRunner;

import game3.en.Play;

@RunWith(MIDPTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ShopTest {

	@Test
	public void aPurchaseInTheShopFailsUnpaidWithItsTextAndGrantsNothing() {
		Play.Player player = Routes.worldMap();
		player.tap(20, 230); // the shop soft key
		assertEquals(CGame.ST_GAME_UI, CGame.gameState);
		assertEquals(GameDoUI.Form_jifei, GameDoUI.curFrame);
		player.key("OK"); // the first item
		player.key("OK"); // buy
		Routes.until(player, CGame.ST_MESSAGE, 3000);
		assertEquals(CGame.ST_MESSAGE, CGame.gameState);
		player.tap(135, 180); // "yes" in the pay dialog: the charge is sent
		player.tap(135, 180);
		player.waitMs(200);
		assertEquals("购买失败!", MessageQQ.tipString);
		assertArrayEquals(new int[9], MessageQQ.message_Info);
		// Reading the public store reloads message_Info, so counters that are still zero show that
		// nothing was written there either.
		Record.readFromRMS("RMS_RZSG_PUB", 1);
		assertArrayEquals(new int[9], MessageQQ.message_Info);
	}
}
