package app.reader;

import pullrefresh.OnRefreshListener;
import pullrefresh.PullRefreshBase;

/**
 * Pull-to-refresh listener of the home page: a finished pull reloads the home sections from the
 * server and ends the refreshing state. Only mode 0 (HomeFragment) is built.
 */
public final class RefreshListener implements OnRefreshListener {
	public final int mode;
	public final HomeFragment fragment;

	public RefreshListener(HomeFragment fragment, int mode) {
		this.mode = mode;
		this.fragment = fragment;
	}

	@Override
	public final void onRefresh(PullRefreshBase refreshView) {
		if (mode == 0) {
			fragment.onRefreshStart();
			fragment.setRefreshing(false);
		}
	}
}
