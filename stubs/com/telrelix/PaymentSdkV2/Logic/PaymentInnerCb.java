package com.telrelix.PaymentSdkV2.Logic;

import java.util.List;

/**
 * Stand-in for the PaymentJoy payment SDK's channel-adapter result callback.
 */
public interface PaymentInnerCb {

	void InnerResult(int code, List<String> result);
}
