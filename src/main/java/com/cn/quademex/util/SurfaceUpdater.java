package com.cn.quademex.util;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Updates a surface by Rect and exposes its off-screen Bitmap, its View and its repaint state.
 */
public interface SurfaceUpdater {
	public static final String LOG_TAG = "SurfaceUpdater";
	void updateSurface(Rect r);
	Bitmap getVirtualScreen();
	View getSurfaceView();
	boolean isFinishRepaint();
	void onDestory();
}
