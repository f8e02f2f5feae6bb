// Stand-in for the pull-to-refresh library (Chris Banes' Android-PullToRefresh, PullToRefreshBase,
// R8-renamed in the app); it is not served by Maven Central. Called members only.
package pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class PullRefreshBase extends ScrollView {
	public boolean refreshing;
	public OnRefreshListener refreshListener;
	public Object pullListener;
	private final HeaderViewSet headers = new HeaderViewSet();

	public PullRefreshBase(Context context) {
		super(context);
	}

	public PullRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final HeaderViewSet getHeaders() {
		return headers;
	}

	/** What a finished pull gesture does: enter the refreshing state and tell the listener. */
	public void startRefresh() {
		refreshing = true;
		if (refreshListener != null)
			refreshListener.onRefresh(this);
	}

	public void onRefreshComplete() {
		refreshing = false;
	}

	public boolean isRefreshing() {
		return refreshing;
	}
}
