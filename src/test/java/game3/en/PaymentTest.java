package game3.en;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.cn.quademex.MIDPTestRunner;

import game.CMIDlet;
import game.MessageQQ;
import game.Record;

/**
 * The payment job against the unpaid stand-ins: shop, pay dialog, failure text, nothing granted or saved.
 * Keys go to the game's canvas as the device hands them on; the dialog is answered by touch.
 */
@RunWith(MIDPTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class PaymentTest {

	private Play.Player player;

	private void press(int code) {
		CMIDlet.display.keyPressed(code);
		player.waitMs(100);
		CMIDlet.display.keyReleased(code);
		player.waitMs(300);
	}

	/** Presses code until the game is in state, for at most 30 tries. */
	private void pressUntil(int code, int state) {
		for (int i = 0; i < 30 && player.state() != state; i++) {
			press(code);
		}
		assertEquals(state, player.state());
	}

	@Test
	public void failedPaymentShowsTheFailureTextAndGrantsNothing() {
		player = new Play.Player();
		pressUntil(5, 10); // logo and sound prompt, then the activation prompt
		player.tap(385, 228); // its "back" button
		assertEquals(2, player.state());
		pressUntil(5, 4); // start, first save slot, play
		press(6); // left soft key in play opens the shop
		assertEquals(17, player.state());
		pressUntil(5, 19); // the first item (second hero), then the pay dialog
		player.tap(135, 180); // "yes": the charge is sent
		player.tap(135, 180);
		player.waitMs(200);
		assertEquals("购买失败!", MessageQQ.tipString);
		assertArrayEquals(new int[9], MessageQQ.message_Info);
		Record.readFromRMS("RMS_RZSG_PUB", 1);
		assertArrayEquals(new int[9], MessageQQ.message_Info);
	}
}
