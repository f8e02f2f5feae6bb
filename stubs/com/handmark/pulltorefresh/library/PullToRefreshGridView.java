// Stand-in for com.handmark.pulltorefresh.library.PullToRefreshGridView (Chris Banes'
// Android-PullToRefresh, R8-renamed in the app; Maven Central serves it only as an apklib).
// A FrameLayout holding the refreshable GridView; called members only:
// n = refreshable view, c() = loading-layout proxy, k() = onRefreshComplete, q = refresh enabled,
// y = OnRefreshListener, x = second listener.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.GridView;

public class PullToRefreshGridView extends FrameLayout {
	public interface OnRefreshListener {
		void onRefresh(PullToRefreshGridView refreshView);
	}

	public final GridView n;
	public boolean q;
	public boolean refreshing;
	public OnRefreshListener y;
	public Object x;
	private final p2.a_2 proxy = new p2.a_2();

	public PullToRefreshGridView(Context context) {
		this(context, null);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		n = new GridView(context);
		n.setId(android.R.id.list);
		addView(n, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		proxy.a.add(new q2.d(context));
	}

	/** The proxy over the header loading layouts. */
	public final p2.a_2 c() {
		return proxy;
	}

	/** What a finished pull gesture does: enter the refreshing state and tell the listener. */
	public void startRefresh() {
		if (!q)
			return;
		refreshing = true;
		if (y != null)
			y.onRefresh(this);
	}

	/** onRefreshComplete. */
	public void k() {
		refreshing = false;
	}
}
