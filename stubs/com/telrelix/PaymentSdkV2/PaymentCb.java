package com.telrelix.PaymentSdkV2;

/**
 * Stand-in for the PaymentJoy payment SDK's result callback (implemented by CheckOut).
 * Codes: 1 paid, 2 failed, 4 cancelled.
 */
public interface PaymentCb {

	void PaymentResult(int ret, String[] result);
}
