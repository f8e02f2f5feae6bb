package callbacks;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import app.content.SectionArticleListFragment;

/**
 * Callback holder chosen by kind, carrying an owner and a target.
 * Kind 16: the pull-to-refresh listener of SectionArticleListFragment's grid (target = the
 * PullToRefreshGridView); a pull loads the items newer than those shown, and the fragment ends
 * the refreshing state (k()) when that load reports back.
 */
public class ContextHolder implements PullToRefreshGridView.OnRefreshListener {
	public final int kind;
	public final Object owner;
	public final Object target;

	public ContextHolder(int kind, Object owner, Object target) {
		this.kind = kind;
		this.owner = owner;
		this.target = target;
	}

	@Override
	public void onRefresh(PullToRefreshGridView refreshView) {
		switch (kind) {
			case 16:
				((SectionArticleListFragment) owner).getAdapter().startLoadNew();
				break;
			default:
				break;
		}
	}
}
