/*
 * Message whose payload is a byte array.
 */
package javax.wireless.messaging;

public interface BinaryMessage extends Message {
	byte[] getPayloadData();
	void setPayloadData(byte[] data);
}
