package com.slidingmenu.lib;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for jfeinstein10's SlidingMenu library (com.slidingmenu.lib.SlidingMenu), which no
 * public registry serves. A small working replacement written from its callers: a frame holding
 * the menu behind (menuContainer), an optional secondary menu (secondaryContainer) and the
 * content above (controller). Showing the menu slides the content aside.
 */
public class SlidingMenu extends FrameLayout {

	public final CommentViewHolder menuContainer;
	public final CommentViewHolder secondaryContainer;
	public final SlidingMenuController controller;

	public SlidingMenu(Context context) {
		super(context);
		menuContainer = new CommentViewHolder(context);
		secondaryContainer = new CommentViewHolder(context);
		controller = new SlidingMenuController(context, this);
		addView(menuContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		addView(secondaryContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		addView(controller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		controller.setCurrentItem(1, false, false, 0);
	}

	/** Puts the view behind the content as the (left) menu. */
	public void setMenu(View view) {
		menuContainer.setContent(view);
	}

	/** Puts the view above, as the content. */
	public void setContent(View view) {
		controller.setContent(view);
	}

	public boolean isMenuShowing() {
		return controller.currentItem != 1;
	}

	public void showMenu() {
		controller.setCurrentItem(0, true, false, 0);
	}

	public void showContent() {
		controller.setCurrentItem(1, true, false, 0);
	}

	public void toggle() {
		if (isMenuShowing()) {
			showContent();
		} else {
			showMenu();
		}
	}
}
