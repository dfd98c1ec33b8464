/*
 * Wraps another OutputStream and passes each call to it, writing a debug log line under the tag
 * "DebugOutputStream" first. Results and exceptions come from the wrapped stream.
 */
package com.cn.quademex.util;

import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;

public class AndroidOutputStream extends OutputStream {
	private final static String LOG_TAG = "DebugOutputStream";
	private OutputStream outputStream;
	
	public AndroidOutputStream(OutputStream outputStream) {
		this.outputStream = outputStream;
	}
	
	@Override
	public void close() throws IOException {
		Log.d(LOG_TAG, "close.");
		this.outputStream.close();
	}

	@Override
	public void flush() throws IOException {
		Log.d(LOG_TAG, "flush.");
		this.outputStream.flush();
	}

	/**
	 * Passing the whole array on in one call avoids OutputStream's default path, which would send
	 * it on to the ranged write.
	 */
	@Override
	public void write(byte[] buffer) throws IOException {
		Log.d(LOG_TAG, "write byte[].");
		this.outputStream.write(buffer);
	}

	/**
	 * Overridden so a ranged write is passed on as a block and does not break into one logged
	 * write(int) per byte.
	 */
	@Override
	public void write(byte[] b, int off, int len) throws IOException {
		Log.d(LOG_TAG, "write byte[] etc.");
		this.outputStream.write(b, off, len);
	}

	@Override
	public void write(int oneByte) throws IOException {
		Log.d(LOG_TAG, "write one byte.");
		this.outputStream.write(oneByte);
	}

}
