/*
 * Adapts the payment SDK to the game. One lazily created instance serves as the callback given to
 * PaymentJoy, and startCharge sends a payment request by id. PaymentResult maps the outcome into
 * MessageQQ.sendstate for the game to poll. The remaining methods pass queries and menu or exit
 * hooks straight to the SDK.
 */
package com.cn.quademex.plugin.cz;

import com.telrelix.PaymentSdkV2.PaymentCb;
import com.telrelix.PaymentSdkV2.PaymentJoy;
import com.telrelix.PaymentSdkV2.PaymentParam;

import game.MessageQQ;

public class CheckOut implements PaymentCb {

	private static CheckOut payBody = null;

	public static CheckOut getInstance() {
		if (payBody == null) {
			payBody = new CheckOut();
		}

		return payBody;
	}

	@Override
	public void PaymentResult(int ret, String[] result) {
		// Result 1 sets sendstate to 1, results 2 and 4 set it to -1, and any other code leaves it
		// unchanged.
		if (ret == 1) {
			MessageQQ.sendstate = 1;
		} else if (ret == 2) {
			MessageQQ.sendstate = -1;
		} else if (ret == 4) {
			MessageQQ.sendstate = -1;
		}
	}

	public void startCharge(int payId) {
		PaymentJoy pj = PaymentJoy.getInstance(this);
		PaymentParam pp = new PaymentParam(payId);
		pj.startCharge(pp);
	}
	public boolean isHasMoreGame(){
		return PaymentJoy.getInstance(this).isHasMoreGame();		
	}
	public boolean is360(){
		return  PaymentJoy.getInstance(this).ischannelid();
	}

	public boolean isMusic() {
		return PaymentJoy.isMusicon();
	}

	public void preExitGame() {
		PaymentJoy.getInstance(this).preExitGame();
	}
	public void preEntryMenu(){
		PaymentJoy.getInstance(this).preEntryMenu();
	}
}
