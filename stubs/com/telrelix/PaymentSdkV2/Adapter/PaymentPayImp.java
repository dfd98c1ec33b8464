package com.telrelix.PaymentSdkV2.Adapter;

import android.content.Context;

import com.telrelix.PaymentSdkV2.Logic.PaymentInnerCb;

/**
 * Stand-in for the PaymentJoy payment SDK's channel-adapter base (extended by PaymentOPPO).
 */
public abstract class PaymentPayImp {

	public abstract boolean initPay(Context context, String cpId, String channelId, PaymentInnerCb cb);

	public abstract void Pay(String priceTip, String priceDis, String index, String... perPayParam);

	public abstract void Final();

	public abstract void doStart();

	public abstract void doStop();

	public abstract void doDestroy();
}
