package com.libs.utils;

import android.view.View;

import com.galdador.logger.Utils.Utils;

/**
 * Cache file names: one function under the three names the callers use, so a file written
 * under one name is read back under the same. The name is the MD5 hex of the key (an URL or a
 * content id), the scheme ImplemetationHolder's file cache uses too.
 */
public class FileNames {
	public static String toFileName(String key) {
		return Utils.md5(String.valueOf(key));
	}

	public static String fileNameFor(String key) {
		return toFileName(key);
	}

	public static String cacheFileName(String key) {
		return toFileName(key);
	}

	/** Left edge of the view on screen, to turn raw x into the view's own x. */
	public static int getLeftOffset(View view) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		return location[0];
	}
}
