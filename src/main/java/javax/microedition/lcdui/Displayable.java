/*
 * Shared state of anything Display can show: its commands, its title and an Android View that
 * subclasses may build, plus a size taken from DeviceManager.device. isShown compares this object
 * with the Display's current Displayable by identity.
 */
package javax.microedition.lcdui;

import android.view.View;

import com.cn.quademex.core.DeviceManager;

import java.util.List;
import java.util.Vector;

/**
 * Something Display can show. getDisplayableType tells MIDPDevice how: 0 Canvas, 1 GameCanvas,
 * 2 to 4 Screens, 5 Alert.
 */
public abstract class Displayable {
	/**
	 * The live list itself is returned, so callers add and remove commands through getCommands.
	 * Vector synchronizes each single call.
	 */
	private final List<Command> commands = new Vector<Command>();
	private View view;
	private String title;

	public abstract int getDisplayableType();

	/** Commands in the order they were added; never null. */
	public List<Command> getCommands() {
		return commands;
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isShown() {
		return Display.getCurrentDisplayAccess().getCurrent() == this;
	}

	public int getWidth() {
		return DeviceManager.device.getWidth();
	}

	public int getHeight() {
		return DeviceManager.device.getHeight();
	}

	protected void sizeChanged(int w, int h) {
	}
}
