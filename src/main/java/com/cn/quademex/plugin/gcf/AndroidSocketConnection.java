/*
 * Connects a java.net socket to the url's host and port inside the constructor; the mode is not
 * used, and close closes the socket.
 */
package com.cn.quademex.plugin.gcf;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.microedition.io.Connection;
import javax.microedition.io.ConnectionNotFoundException;

/**
 * A "socket://host:port" connection over java.net.Socket.
 */
public class AndroidSocketConnection implements Connection {
	private final Socket socket = new Socket();

	public AndroidSocketConnection(String url, int mode, boolean timeouts) throws IOException {
		String address = url.substring("socket://".length());
		int colon = address.lastIndexOf(':');
		if (colon < 0) {
			throw new ConnectionNotFoundException(url);
		}
		socket.connect(new InetSocketAddress(address.substring(0, colon),
				Integer.parseInt(address.substring(colon + 1))), timeouts ? 30000 : 0);
	}

	@Override
	public void close() throws IOException {
		socket.close();
	}
}
