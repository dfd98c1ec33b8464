/*
 * Raised when a store's file is missing on open without create, or on delete.
 */
package javax.microedition.rms;

public class RecordStoreNotFoundException extends RecordStoreException {

	public RecordStoreNotFoundException() {
		super();
	}

	public RecordStoreNotFoundException(String message) {
		super(message);
	}
}
