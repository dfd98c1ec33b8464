/*
 * A menu entry with a label, a numeric id and a selection callback.
 */
package com.cn.quademex.util;

public interface OptionMenuItem {
	String getString();
	int getId();
	void onSelect();
}
