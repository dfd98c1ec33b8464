/*
 * Raised by RecordStore whenever writing the store's file fails.
 */
package javax.microedition.rms;

public class RecordStoreFullException extends RecordStoreException {

	public RecordStoreFullException() {
		super();
	}

	public RecordStoreFullException(String message) {
		super(message);
	}
}
