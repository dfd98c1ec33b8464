/*
 * Resource and record helpers that swallow IOExceptions: getResourceAsStream returns null if
 * DeviceManager.device throws, and read leaves b holding only the bytes that arrived, giving the
 * caller no signal.
 */
package lt.melvinor;

import com.cn.quademex.core.DeviceManager;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class GRAS {

	public static InputStream getResourceAsStream(String name) {
		InputStream inputStream = null;
		try {
			inputStream = DeviceManager.device.getResourceAsStream(name);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return inputStream;
	}

	public static void read(DataInputStream RMSFile, byte[] b) {
		try {
			RMSFile.readFully(b);
		} catch (IOException e) {
		}
	}

}
