/*
 * Creates media players by passing the stream and its content type to DeviceManager.device; the
 * private constructor keeps the class static-only.
 */
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;

import com.cn.quademex.core.DeviceManager;

public class Manager {

	private Manager() {
	}

	public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
		return DeviceManager.device.createPlayer(stream, type);
	}
}
