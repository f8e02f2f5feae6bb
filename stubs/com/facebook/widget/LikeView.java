/*
 * STAND-IN for com.facebook.widget.LikeView of the Facebook Android SDK 3.x, which no registry
 * here serves: a plain button-like label for the page's like button that keeps its object id
 * and does not reach Facebook.
 */
package com.facebook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class LikeView extends TextView {
	public String objectId;

	public LikeView(Context context) {
		super(context);
		setText("Like");
	}

	public LikeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("Like");
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}
}
