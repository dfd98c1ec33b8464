package com.cn.quademex.plugin.cz;

import static org.junit.Assert.assertEquals;

import game.MessageQQ;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CheckOutTest {

	@Test
	public void unpaidChargeMarksTheSendFailed() {
		MessageQQ.sendstate = 0;
		CheckOut.getInstance().startCharge(2);
		assertEquals(-1, MessageQQ.sendstate);
	}
}
