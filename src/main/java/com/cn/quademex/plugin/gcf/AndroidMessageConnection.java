/*
 * Each message made by newMessage carries the connection url as its address. send cuts that
 * address down to the number and passes the payload to SmsManager, with the service centre taken
 * from an application property and no sent or delivery callbacks.
 */
package com.cn.quademex.plugin.gcf;

import android.telephony.SmsManager;

import com.cn.quademex.core.JavaApplicationManager;

import java.io.IOException;
import java.util.Date;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * An "sms://number[:port]" connection that sends text messages through Android's SmsManager.
 */
public class AndroidMessageConnection implements MessageConnection {
	private final String url;

	public AndroidMessageConnection(String url) {
		this.url = url;
	}

	@Override
	public Message newMessage(String type) {
		// The type argument is ignored: every message is a text message.
		TextMessage message = new AndroidTextMessage();
		message.setAddress(url);
		return message;
	}

	@Override
	public void send(Message msg) throws IOException {
		String smsc = JavaApplicationManager.getInstance().getAppProperty(null, "wireless.messaging.sms.smsc");
		// Only TextMessage objects can be sent; any other Message fails the cast.
		SmsManager.getDefault().sendTextMessage(number(msg.getAddress()), smsc,
				((TextMessage) msg).getPayloadText(), null, null);
	}

	@Override
	public void close() throws IOException {
	}

	/**
	 * The number of an "sms://number:port" address.
	 */
	private static String number(String address) {
		String number = address.substring("sms:".length());
		while (number.startsWith("/")) {
			number = number.substring(1);
		}
		int colon = number.indexOf(':');
		return colon < 0 ? number : number.substring(0, colon);
	}

	private static class AndroidTextMessage implements TextMessage {
		private String address;
		private String payloadText;

		@Override
		public String getAddress() {
			return address;
		}

		@Override
		public void setAddress(String address) {
			this.address = address;
		}

		@Override
		public Date getTimestamp() {
			// No timestamp is recorded, so this is always null.
			return null;
		}

		@Override
		public String getPayloadText() {
			return payloadText;
		}

		@Override
		public void setPayloadText(String data) {
			this.payloadText = data;
		}
	}
}
