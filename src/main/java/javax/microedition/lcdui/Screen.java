package javax.microedition.lcdui;

/**
 * High level screen, shown through its own Android view (getView).
 */
public abstract class Screen extends Displayable {
}
