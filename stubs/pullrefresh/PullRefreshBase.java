// Stand-in for the pull-to-refresh library (Chris Banes' Android-PullToRefresh, PullToRefreshBase,
// R8-renamed in the app); it is not served by Maven Central. Called members only.
package pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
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

	/** Distance (px) a pull from the top must reach before release starts a refresh. */
	public int pullThreshold = 120;
	private float downY = -1;

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = getScrollY() == 0 ? ev.getY() : -1;
				break;
			case MotionEvent.ACTION_UP:
				// A pull that started at the top and went far enough down starts a refresh.
				if (downY >= 0 && ev.getY() - downY > pullThreshold)
					startRefresh();
				downY = -1;
				break;
			case MotionEvent.ACTION_CANCEL:
				downY = -1;
				break;
			default:
				break;
		}
		return super.onTouchEvent(ev);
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
