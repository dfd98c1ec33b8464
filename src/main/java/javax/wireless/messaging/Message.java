/*
 * Address and timestamp common to every wireless message.
 */
package javax.wireless.messaging;

import java.util.Date;

public interface Message {
	String getAddress();
	void setAddress(String address);
	Date getTimestamp();
}
