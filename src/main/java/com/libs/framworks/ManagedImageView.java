/*
 * Gives the shared managed image view loading_bitmap as its placeholder drawable.
 */
package com.libs.framworks;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.galdador.businessweek.reader.R;

public class ManagedImageView extends com.galdador.logger.Utils.ManagedImageView {
	public ManagedImageView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	@Override
	public final Drawable getLoadingDrawable() {
		// Loaded only while the field is still null, then the base getter is used.
		if (loadingDrawable == null)
			loadingDrawable = getResources().getDrawable(R.drawable.loading_bitmap);
		
		return super.getLoadingDrawable();
	}
}
