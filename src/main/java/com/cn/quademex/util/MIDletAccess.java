/*
 * Holds a MIDlet and declares its start and destroy calls for a subclass to forward; midlet is
 * public and can be replaced.
 */
package com.cn.quademex.util;

import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * Lets the application manager reach the protected life-cycle methods of a MIDlet.
 */
public abstract class MIDletAccess {
	public MIDlet midlet;

	public MIDletAccess(MIDlet midlet) {
		this.midlet = midlet;
	}

	public abstract void startApp() throws MIDletStateChangeException;

	public abstract void destroyApp(boolean unconditional) throws MIDletStateChangeException;
}
