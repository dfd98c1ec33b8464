/*
 * Passes each HttpConnection call straight to one HttpURLConnection made from the url; the mode is
 * not used.
 */
package com.cn.quademex.plugin.gcf;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.microedition.io.HttpConnection;

/**
 * An HttpConnection over java.net.HttpURLConnection. The request is sent when the response code
 * or the input stream is first asked for.
 */
public class AndroidHttpConnection implements HttpConnection {
	private final HttpURLConnection connection;

	public AndroidHttpConnection(String url, int mode, boolean timeouts) throws IOException {
		// A url that is not http or https fails this cast with a ClassCastException; a malformed
		// one throws MalformedURLException, which is an IOException.
		connection = (HttpURLConnection) new URL(url).openConnection();
		if (timeouts) {
			// Both limits are 30 seconds in milliseconds; without timeouts the platform defaults
			// stay.
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);
		}
	}

	@Override
	public void setRequestMethod(String method) throws IOException {
		connection.setRequestMethod(method);
	}

	@Override
	public void setRequestProperty(String key, String value) throws IOException {
		connection.setRequestProperty(key, value);
	}

	@Override
	public int getResponseCode() throws IOException {
		return connection.getResponseCode();
	}

	@Override
	public InputStream openInputStream() throws IOException {
		return connection.getInputStream();
	}

	@Override
	public void close() throws IOException {
		connection.disconnect();
	}
}
