/*
 * Implements both the text and the binary message interfaces in one object, keeping payload text,
 * payload bytes and address in plain fields set and read through the accessors.
 */
package game;

import java.util.Date;

import javax.wireless.messaging.BinaryMessage;
import javax.wireless.messaging.TextMessage;

public class XMessage implements TextMessage, BinaryMessage {
	String payloadText;
    byte[] payloadData;
    String address;

	@Override
	public String getPayloadText() {
		return this.payloadText;
	}

	@Override
	public void setPayloadText(String text) {		
		this.payloadText=text;
	}

	@Override
	public String getAddress() {
		return this.address;
	}

	@Override
	public void setAddress(String address) {
		this.address=address;
	}

	@Override
	public Date getTimestamp() {
		// Returns the current time at each call, not a stored send or receive time.
		return new Date();
	}

	@Override
	public byte[] getPayloadData() {
		return this.payloadData;
	}

	@Override
	public void setPayloadData(byte[] data) {
		this.payloadData=data;
	}
    /*
     *  Returns a string representation of the object.
     */
    @Override
    public String toString() {
        // Returns the text message interface name whichever payload is set.
        return "javax.wireless.messaging.TextMessage";
    }
	
}
