// Stand-in for the pull-to-refresh library's PullToRefreshBase.OnRefreshListener (R8-renamed).
package pullrefresh;

public interface OnRefreshListener {
	void onRefresh(PullRefreshBase refreshView);
}
