/*
 * Opening a file connection gives an object that keeps neither the url nor the mode and whose
 * close does nothing.
 */
package com.cn.quademex.plugin.gcf;

import java.io.IOException;

import javax.microedition.io.Connection;

/**
 * A "file:" connection; nothing in the application reads or writes through it.
 */
public class AndroidFileConnection implements Connection {
	public AndroidFileConnection(String url, int mode) {
	}

	@Override
	public void close() throws IOException {
	}
}
