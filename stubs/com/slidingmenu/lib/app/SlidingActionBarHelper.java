package com.slidingmenu.lib.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.slidingmenu.lib.SlidingMenu;

/**
 * Stand-in for SlidingMenu's SlidingActivityHelper (com.slidingmenu.lib.app), written from its
 * callers (RootSlidingActivity, BaseSlidingActivity, OnerMainBW): onCreate builds the menu,
 * setBehindContentView puts the menu view behind and, once the content view is set, moves it into
 * the sliding frame (onPostCreate does so at the latest), so the fragments the activity commits
 * before onPostCreate already find the menu's views; the menu comes first in a lookup by id.
 */
public class SlidingActionBarHelper {

	public final Activity activity;
	public SlidingMenu slidingMenu;
	public View contentView;
	public View behindView;
	/** Set once onPostCreate has attached the menu; the action-bar mode can't change after it. */
	public boolean created;
	public boolean slidingActionBarEnabled = true;

	public SlidingActionBarHelper(Activity activity) {
		this.activity = activity;
	}

	public void onCreate() {
		if (slidingMenu == null) {
			slidingMenu = new SlidingMenu(activity);
		}
	}

	public void setBehindContentView(View view) {
		onCreate();
		behindView = view;
		slidingMenu.setMenu(view);
		if (contentView != null) {
			attach();
		}
	}

	public void onPostCreate(Bundle savedInstanceState) {
		onCreate();
		if (behindView == null || contentView == null) {
			throw new IllegalStateException("Both setBehindContentView must be called in onCreate in addition to setContentView.");
		}
		created = true;
		attach();
		boolean open = savedInstanceState != null && savedInstanceState.getBoolean("SlidingActivityHelper.open");
		slidingMenu.controller.setCurrentItem(open ? 0 : 1, false, false, 0);
	}

	/** Puts the sliding frame where the content view was, with the content view inside it. */
	private void attach() {
		if (contentView.getParent() != slidingMenu.controller) {
			ViewGroup parent = (ViewGroup) contentView.getParent();
			int index = 0;
			ViewGroup.LayoutParams params = contentView.getLayoutParams();
			if (parent != null) {
				index = parent.indexOfChild(contentView);
				parent.removeView(contentView);
			}
			slidingMenu.setContent(contentView);
			if (parent != null) {
				parent.addView(slidingMenu, index, params != null ? params
						: new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			}
		}
	}

	public View findViewById(int id) {
		if (slidingMenu != null) {
			return slidingMenu.findViewById(id);
		}
		return null;
	}

	public void onSaveInstanceState(Bundle outState) {
		if (slidingMenu != null) {
			outState.putBoolean("SlidingActivityHelper.open", slidingMenu.isMenuShowing());
		}
	}

	/** Back closes an open menu first. */
	public boolean onKeyUp(int keyCode) {
		if (keyCode == KeyEvent.KEYCODE_BACK && slidingMenu != null && slidingMenu.isMenuShowing()) {
			slidingMenu.showContent();
			return true;
		}
		return false;
	}
}
