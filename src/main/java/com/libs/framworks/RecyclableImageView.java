/*
 * Image view that calls the base recycleImage each time it is detached from its window, after the
 * standard detach work, because recyclable is fixed to true.
 */
package com.libs.framworks;

import android.content.Context;
import android.util.AttributeSet;

import com.galdador.logger.Utils.BaseImageView;

public class RecyclableImageView extends BaseImageView {
	public RecyclableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public final Boolean recyclable = true;

	@Override
	public final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		
		if (recyclable) {
			recycleImage();
		}
	}

}
