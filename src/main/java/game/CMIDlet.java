/*
 * MIDlet entry point: keeps itself and one CGame in statics, creates the CGame on first start and
 * shows it on every start, forwards pause to hideNotify, and clears both on destroy.
 */
package game;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;


public class CMIDlet extends MIDlet {

    public CMIDlet() {
        midlet = this;
    }

    public void startApp() {
        if (display == null) {
            display = new CGame();
        }
        Display.getDisplay(midlet).setCurrent(display);
    }

    public void pauseApp() {
        display.hideNotify();
    }

    public void destroyApp(boolean flag) {
        midlet.notifyDestroyed();
        display = null;
        midlet = null;
    }

    public static CMIDlet midlet;
    public static CGame display;

}
