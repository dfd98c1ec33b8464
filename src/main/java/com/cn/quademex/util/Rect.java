/*
 * Four public int edges with no checks; a new Rect starts at zero on every side.
 */
package com.cn.quademex.util;

/**
 * A dirty rectangle of the screen buffer, right and bottom exclusive.
 */
public class Rect {
	public int left;
	public int top;
	public int right;
	public int bottom;

	public Rect() {
	}
}
