// Stand-in for com.handmark.pulltorefresh.library.PullToRefreshScrollView (Android-PullToRefresh,
// not on Maven Central): a ScrollView with the pull-to-refresh state of PullRefreshBase.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

import pullrefresh.PullRefreshBase;

public class PullToRefreshScrollView extends PullRefreshBase {
	public PullToRefreshScrollView(Context context) {
		super(context);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
