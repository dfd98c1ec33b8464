package com.telrelix.PaymentSdkV2;

/**
 * Stand-in for the PaymentJoy payment SDK's charge parameter: the pay point id.
 */
public class PaymentParam {

	int payId;

	public PaymentParam(int payId) {
		this.payId = payId;
	}
}
