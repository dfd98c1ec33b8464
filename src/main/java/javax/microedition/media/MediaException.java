/*
 * Error raised by Player state changes and Manager.createPlayer; both constructors only pass
 * through to IOException.
 */
package javax.microedition.media;

import java.io.IOException;

/**
 * Extends IOException (not Exception) because MIDPDevice throws it from methods that declare only
 * IOException.
 */
public class MediaException extends IOException {

	public MediaException() {
		super();
	}

	public MediaException(String reason) {
		super(reason);
	}
}
