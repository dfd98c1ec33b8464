/*
 * Static entry point that passes every open request to DeviceManager.device. The one-argument form
 * asks for READ_WRITE mode with the timeouts flag false.
 */
package javax.microedition.io;

import java.io.IOException;

import com.cn.quademex.core.DeviceManager;

public class Connector {
	public static final int READ = 1;
	public static final int READ_WRITE = 3;

	private Connector() {
	}

	public static Connection open(String name) throws IOException {
		return open(name, READ_WRITE, false);
	}

	public static Connection open(String name, int mode, boolean timeouts) throws IOException {
		return DeviceManager.device.open(name, mode, timeouts);
	}
}
