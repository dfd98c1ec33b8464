/*
 * Adds to Connection the calls that set the request method and headers, read the response status
 * code and open the response stream.
 */
package javax.microedition.io;

import java.io.IOException;
import java.io.InputStream;

public interface HttpConnection extends Connection {
	String GET = "GET";
	int HTTP_OK = 200;

	void setRequestMethod(String method) throws IOException;
	void setRequestProperty(String key, String value) throws IOException;
	int getResponseCode() throws IOException;
	InputStream openInputStream() throws IOException;
}
