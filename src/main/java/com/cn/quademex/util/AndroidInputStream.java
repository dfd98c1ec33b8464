/*
 * Wraps another InputStream and passes each call to it, logging a debug line under the tag
 * "DebugInputStream" first (markSupported is not logged). Return values and exceptions come
 * straight from the wrapped stream, so it can be slipped around any stream to trace how it is
 * used.
 */
package com.cn.quademex.util;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class AndroidInputStream extends InputStream {
	private final static String LOG_TAG = "DebugInputStream";
	private InputStream inputStream;
	
	/**
	 * The wrapped stream is not checked here, so a null stream fails with NullPointerException on
	 * its first call.
	 */
	public AndroidInputStream(InputStream inputStream) {
		this.inputStream = inputStream;
	}
	
	@Override
	public int available() throws IOException {
		Log.d(LOG_TAG, "available.");
		return this.inputStream.available();
	}

	/**
	 * Overridden so a whole-array read is one logged call; the inherited version would route
	 * through read(b, 0, b.length) and log "read byte[] etc." instead.
	 */
	@Override
	public int read(byte[] b) throws IOException {
		Log.d(LOG_TAG, "read byte[].");
		return this.inputStream.read(b);
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		Log.d(LOG_TAG, "read byte[] etc.");
		return this.inputStream.read(b, off, len);
	}

	@Override
	public long skip(long n) throws IOException {
		Log.d(LOG_TAG, "skip.");
		return this.inputStream.skip(n);
	}

	@Override
	public void mark(int readlimit) {
		Log.d(LOG_TAG, "mark.");
		this.inputStream.mark(readlimit);
	}
	
	@Override
	public void reset() throws IOException {
		Log.d(LOG_TAG, "reset.");
		this.inputStream.reset();
	}
	
	@Override
	public boolean markSupported() {
		return this.inputStream.markSupported();
	}

	@Override
	public void close() throws IOException {
		Log.d(LOG_TAG, "close.");
		this.inputStream.close();
	}

	/**
	 * The single abstract method of InputStream; every other read is passed on directly and never
	 * falls back to this.
	 */
	@Override
	public int read() throws IOException {
		Log.d(LOG_TAG, "read one byte.");
		return this.inputStream.read();
	}
	
}
