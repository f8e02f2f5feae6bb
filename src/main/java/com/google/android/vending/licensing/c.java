package com.google.android.vending.licensing;

import androidx.fragment.app.Fragment;

import com.libs.framworks.BaseActivity;

/**
 * Delayed step of BaseActivity.callFragment: adds the fragment under its tag once the
 * "loading" progress dialog has been shown.
 */
public final class c implements Runnable {
	public final BaseActivity activity;
	public final int layout;
	public final Fragment fragment;
	public final String tag;

	public c(BaseActivity activity, int layout, Fragment fragment, String tag) {
		this.activity = activity;
		this.layout = layout;
		this.fragment = fragment;
		this.tag = tag;
	}

	@Override
	public void run() {
		if (activity.isFinishing())
			return;
		activity.addFragmentByTag(layout, fragment, tag);
	}
}
