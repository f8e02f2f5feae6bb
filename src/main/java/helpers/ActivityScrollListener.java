package helpers;

import android.widget.AbsListView;

import com.galdador.baseObjects.BaseArticleListViewActivity;

import java.lang.ref.WeakReference;
import java.util.Date;

/**
 * Scrolling of the article list of a list page (held weakly): when the scroll stops, the rows
 * shown are bound (updateChildViews); when the last row comes into view, further articles are
 * loaded.
 */
public final class ActivityScrollListener implements AbsListView.OnScrollListener {

	public final int kind;
	public int scrollState;
	public Date lastScrollTime;
	public WeakReference<BaseArticleListViewActivity> activityRef;

	public ActivityScrollListener(int kind) {
		this.kind = kind;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int state) {
		scrollState = state;
		lastScrollTime = new Date();
		BaseArticleListViewActivity activity = activityRef != null ? activityRef.get() : null;
		if (activity != null && !activity.isFinishing() && state == SCROLL_STATE_IDLE) {
			activity.updateChildViews();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		BaseArticleListViewActivity activity = activityRef != null ? activityRef.get() : null;
		if (activity == null || activity.isFinishing() || totalItemCount == 0) {
			return;
		}
		if (firstVisibleItem + visibleItemCount >= totalItemCount && !activity.hasMoreContents) {
			activity.loadMoreContents(true);
		}
	}
}
