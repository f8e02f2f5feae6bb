package com.slidingmenu.lib;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for SlidingMenu's CustomViewAbove: holds the content and slides it. Items: 0 = the
 * menu shows (content moved right), 1 = the content shows, 2 = the secondary menu shows (content
 * moved left).
 */
public class SlidingMenuController extends FrameLayout {

	/** Share of the width the content moves aside when a menu shows. */
	public static final float BEHIND_SHARE = 0.85f;
	public int currentItem = 1;
	public View content;
	public final SlidingMenu menu;

	public SlidingMenuController(Context context, SlidingMenu menu) {
		super(context);
		this.menu = menu;
	}

	public void setContent(View view) {
		if (content != null) {
			removeView(content);
		}
		content = view;
		if (view != null) {
			if (view.getParent() instanceof ViewGroup) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}

	/**
	 * Shows item 0, 1 or 2. smoothScroll animates the move; the last two arguments (always
	 * scroll, velocity) are kept for the library's signature.
	 */
	public void setCurrentItem(int item, boolean smoothScroll, boolean always, int velocity) {
		if (item < 0) item = 0;
		if (item > 2) item = 2;
		currentItem = item;
		menu.menuContainer.setVisibility(item == 0 ? View.VISIBLE : View.INVISIBLE);
		menu.secondaryContainer.setVisibility(item == 2 ? View.VISIBLE : View.INVISIBLE);
		int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
		float x = item == 0 ? width * BEHIND_SHARE : item == 2 ? -width * BEHIND_SHARE : 0f;
		if (smoothScroll) {
			animate().translationX(x).setDuration(250L).start();
		} else {
			setTranslationX(x);
		}
	}
}
