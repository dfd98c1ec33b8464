/*
 * A static registry of library option menu items that rebuilds the Android options menu each time
 * it opens. Commands of the current displayable come first, with ids from 100 upward, then
 * registered items not in the filter, with ids from 0. Selection maps an id back to either a
 * registered item or a command.
 */
package com.cn.quademex.core;

import android.view.Menu;
import android.view.MenuItem;

import com.cn.quademex.util.OptionMenuItem;

import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

public class OptionMenuManager {
	
	/**
	 * Newest item first, since addOptionMenuItem inserts at index 0.
	 */
	private static final Vector<OptionMenuItem> OPTION_MENU_ITEMS = new Vector<OptionMenuItem>();
	/**
	 * Items shown in the last prepared menu; each item's index equals its menu item id.
	 */
	private static final Vector<OptionMenuItem> FILTERED_OPTION_MENU_ITEMS = new Vector<OptionMenuItem>();
	/**
	 * Ids of items to hide; null shows all items.
	 */
	private static int[] filters;

	public static final int OPTION_MENU_ITEM_ABOUT = 64160;

	public static final int OPTION_MENU_ITEM_EXIT = 64161;

	public static final int OPTION_MENU_ITEM_SMOOTHSCALE = 64162;

	public static final int OPTION_MENU_ITEM_VIRTUALKEYBOARD = 64163;

	public static final int OPTION_MENU_ITEM_ACCELEROMETERS = 64164;

	public static void addOptionMenuItem(OptionMenuItem optionMenuItem) {
		// Items already present, by equals, are ignored.
		if (!OPTION_MENU_ITEMS.contains(optionMenuItem)) {
			OPTION_MENU_ITEMS.insertElementAt(optionMenuItem, 0);
		}
	}

	public static void removeOptionMenuItem(OptionMenuItem optionMenuItem) {
		OPTION_MENU_ITEMS.remove(optionMenuItem);
	}

	public static boolean isEmpty() {
		return OPTION_MENU_ITEMS.isEmpty();
	}

	public static int size() {
		return OPTION_MENU_ITEMS.size();
	}

	public static void setOptionMenuFilter(int[] filters) {
		OptionMenuManager.filters = filters;
	}

	public static void onPrepareOptionsMenu(Menu menu) {
		menu.clear();
		FILTERED_OPTION_MENU_ITEMS.removeAllElements();
		int order = 0;
		int firstCommandId = 100;
		if (DeviceManager.device.getCurrentDisplayable() != null) {
			Displayable current = DeviceManager.device.getCurrentDisplayable();
			List<javax.microedition.lcdui.Command> commands = current.getCommands();
			if (current != null && !commands.isEmpty()) {
				for (int i = 0; i < commands.size(); i++) {
					menu.add(262144, firstCommandId + i, order, commands.get(i).getLabel());
					order++;
				}
			}
		}
		// Example: with two commands (ids 100 and 101, orders 0 and 1) and Exit filtered out,
		// About gets id 0 and order 2 and is element 0 of the filtered list. Ids below 100 are
		// read as items, so this holds while fewer than 100 items pass the filter.
		int itemId = 0;
		for (OptionMenuItem omi : OPTION_MENU_ITEMS) {
			boolean filted = false;
			if (filters != null) {
				for (int i = 0; i < filters.length; i++) {
					if (filters[i] == omi.getId()) {
						filted = true;
					}
				}
			}
			if (!filted) {
				FILTERED_OPTION_MENU_ITEMS.add(omi);
				menu.add(131072, itemId, order, omi.getString());
				itemId++;
				order++;
			}
		}
	}

	public static void onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		// The command lookup uses the displayable's commands at selection time, so they must match
		// the ones present when the menu was prepared.
		if (itemId < 100) {
			FILTERED_OPTION_MENU_ITEMS.get(itemId).onSelect();
		} else {
			if (DeviceManager.device.getCurrentDisplayable() != null) {
				DeviceManager.device.commandAction(DeviceManager.device.getCurrentDisplayable().getCommands().get(itemId - 100));
			}
		}
	}

	public static void onDestory() {
		// Clears both lists; the filter stays set.
		OPTION_MENU_ITEMS.removeAllElements();
		FILTERED_OPTION_MENU_ITEMS.removeAllElements();
	}

}
