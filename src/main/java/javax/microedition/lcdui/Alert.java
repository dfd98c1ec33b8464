/*
 * A titled text message with an AlertType and a display timeout, 2000 ms unless changed; FOREVER
 * is -2. getView builds a TextView of the message on its first call, using the activity from
 * JavaApplicationManager, and returns that same view afterwards.
 */
package javax.microedition.lcdui;

import android.view.View;
import android.widget.TextView;

import com.cn.quademex.core.JavaApplicationManager;

/**
 * Shown by MIDPDevice as a dialog holding getView().
 */
public class Alert extends Screen {
	public static final int FOREVER = -2;
	private static final int DEFAULT_TIMEOUT = 2000;

	private final String text;
	private final AlertType type;
	private int timeout = DEFAULT_TIMEOUT;

	public Alert(String title) {
		this(title, null, null, null);
	}

	public Alert(String title, String alertText, Image alertImage, AlertType alertType) {
		setTitle(title);
		text = alertText;
		type = alertType;
	}

	@Override
	public int getDisplayableType() {
		return 5;
	}

	public AlertType getType() {
		return type;
	}

	public String getString() {
		return text;
	}

	public int getDefaultTimeout() {
		return DEFAULT_TIMEOUT;
	}

	public int getTimeout() {
		return timeout;
	}

	public void setTimeout(int time) {
		timeout = time;
	}

	@Override
	public View getView() {
		// Built only when first asked for. A view set earlier through setView is kept instead of
		// being replaced.
		if (super.getView() == null) {
			TextView textView = new TextView(JavaApplicationManager.getInstance()
					.getAndroidActivityProxy().getActivity());
			textView.setText(text);
			setView(textView);
		}
		return super.getView();
	}
}
