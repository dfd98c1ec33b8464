/*
 * Resolves resources by name through reflection on the generated R classes, parses rectangle
 * strings, and loads bitmaps, one or from a comma-separated list. Bitmaps decode against the
 * resources of the activity reached through JavaApplicationManager. Lookup failures become
 * IOException and bad rectangle text becomes IllegalArgumentException.
 */
package com.cn.quademex.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.cn.quademex.R;
import com.cn.quademex.core.JavaApplicationManager;

import java.io.IOException;

public final class ResourceUtils {
	private static int getImageId(String id) throws IOException {
		try {
			return getClassMemberId(R.drawable.class, id);
		} catch (Exception e) {
			throw new IOException("Fail to get resource id:" + id);
		}
	}
	
	/**
	 * Reads the public static int field named id, for example R.raw.x; a missing name throws
	 * NoSuchFieldException, which the callers wrap in IOException.
	 */
	private static int getClassMemberId(Class<?> clazz, String id)
		throws IllegalArgumentException, SecurityException, IllegalAccessException, NoSuchFieldException {
		return clazz.getField(id).getInt(null);
	}
	
	public static int getRawId(String id) throws IOException {
		try {
			return getClassMemberId(R.raw.class, id);
		} catch (Exception e) {
			throw new IOException("Fail to get raw id:" + id);
		}
	}
	
	/**
	 * Example: "10, 20, 30, 40" gives Rect(10, 20, 40, 60). Non-numeric parts throw
	 * NumberFormatException, an IllegalArgumentException.
	 */
	public static android.graphics.Rect tranStringToRect(String s) throws IllegalArgumentException {
		if (s == null) {
			throw new IllegalArgumentException("Rect string couldn't be null.");
		}
		String rectString[] = s.split(",");
		if (rectString.length != 4) {
			throw new IllegalArgumentException("Invalid rect string:" + s);
		}
		// {x0,y0,w,h} -> {x1,y1,x2,y2}
		int x = Integer.parseInt(rectString[0].trim());
		int y = Integer.parseInt(rectString[1].trim());
		int w = Integer.parseInt(rectString[2].trim());
		int h = Integer.parseInt(rectString[3].trim());
		return new android.graphics.Rect(x, y, x + w, y + h);
	}
	
	public static Bitmap loadSingleBitmap(String s) throws IOException {
		if (s == null) {
			throw new IOException("Bitmap string couldn't be null.");
		}
		// Needs the application manager and its activity proxy to be set up before any bitmap
		// loads.
		Resources res = JavaApplicationManager.getInstance().getAndroidActivityProxy().getActivity().getResources();
		try {
			return BitmapFactory.decodeResource(res, getImageId(s.trim()));
		} catch (Exception e) {
			throw new IOException("Fail to load bitmap " + s + ":" + e.toString());
		}
	}
	
	/**
	 * One bad name aborts the whole list with IOException. A string of commas only, such as ",,",
	 * splits to zero parts and returns null; an empty string gives one empty name, which fails the
	 * lookup.
	 */
	public static Bitmap[] loadMultiBitmaps(String s) throws IOException {
		if (s == null) {
			throw new IOException("Bitmap string couldn't be null.");
		}
		String imgUris[] = s.split(",");
		if (imgUris.length > 0) {
			Bitmap bitmaps[] = new Bitmap[imgUris.length];
			for (int i = 0; i < imgUris.length; i++) {
				bitmaps[i] = loadSingleBitmap(imgUris[i].trim());
			}
			return bitmaps;
		}
		return null;
	}
	
	/**
	 * Parses the legacy string SDK field; non-numeric text leaves the result at 0.
	 */
	public static int getSDKVersionNumber() {
        int sdkVersion = 0;
        try {
            sdkVersion = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
        }
        return sdkVersion;
	}
}
