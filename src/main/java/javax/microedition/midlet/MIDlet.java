/*
 * Base of each game MIDlet. The lifecycle methods are protected, so the application manager drives
 * them through the MIDletAccess held here. Property lookups, exit and platform requests are passed
 * to the JavaApplicationManager singleton.
 */
package javax.microedition.midlet;

import javax.microedition.io.ConnectionNotFoundException;

import com.cn.quademex.core.JavaApplicationManager;
import com.cn.quademex.util.MIDletAccess;

public abstract class MIDlet {

	/**
	 * Anonymous MIDletAccess that forwards to this MIDlet's protected startApp and destroyApp
	 * through its midlet field.
	 */
	private final MIDletAccess midletAccess = new MIDletAccess(this) {
		@Override
		public void startApp() throws MIDletStateChangeException {
			midlet.startApp();
		}

		@Override
		public void destroyApp(boolean unconditional) throws MIDletStateChangeException {
			midlet.destroyApp(unconditional);
		}
	};

	protected MIDlet() {
	}

	protected abstract void startApp() throws MIDletStateChangeException;

	protected abstract void pauseApp();

	protected abstract void destroyApp(boolean unconditional) throws MIDletStateChangeException;

	public MIDletAccess getMidletAccess() {
		return midletAccess;
	}

	public final String getAppProperty(String key) {
		return JavaApplicationManager.getInstance().getAppProperty(midletAccess, key);
	}

	public final void notifyDestroyed() {
		JavaApplicationManager jam = JavaApplicationManager.getInstance();
		jam.notifyDestroyed();
		jam.notifyExit();
	}

	public final boolean platformRequest(String url) throws ConnectionNotFoundException {
		return JavaApplicationManager.getInstance().platformRequest(url);
	}
}
