package com.qq.sms;

import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the QQ SMS billing SDK. It offers no fee code, so MessageQQ sends no SMS and
 * counts the charge as unpaid.
 */
public class QQSMS {

	public QQSMS(MIDlet midlet) {
	}

	public int getFeeMode() {
		return 0;
	}

	public String getChannelFirst() {
		return "";
	}

	public String getChannelSecond() {
		return "";
	}

	public String getInterChannel() {
		return "";
	}

	public String getTerm() {
		return "";
	}

	public String getQQ() {
		return "";
	}

	public String[] getDoFeeCode(int doIndex, int cpid) {
		return null;
	}

	public String[] requestSMS(int amount) {
		return null;
	}
}
