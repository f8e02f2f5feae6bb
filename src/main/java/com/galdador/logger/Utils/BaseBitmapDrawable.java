package com.galdador.logger.Utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * BitmapDrawable kept in the framework's image cache and shown by ManagedImageView.
 */
public class BaseBitmapDrawable extends BitmapDrawable {
	public BaseBitmapDrawable(Resources res, Bitmap bitmap) {
		super(res, bitmap);
	}

	/** How many views show this drawable now; the image views count themselves in and out. */
	private int displayRefCount = 0;

	public void setIsDisplayed(boolean isDisplayed) {
		synchronized (this) {
			if (isDisplayed) {
				displayRefCount++;
			} else if (displayRefCount > 0) {
				displayRefCount--;
			}
		}
	}
}
