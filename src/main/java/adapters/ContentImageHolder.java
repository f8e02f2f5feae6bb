package adapters;

import android.view.View;

/** Holder of a content row whose item view is a detail.ContentItemView (FacebookCallback mode 21). */
public class ContentImageHolder {
	public View itemView;
}
