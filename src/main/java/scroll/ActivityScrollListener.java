package scroll;

import android.support.v4.media.f_2;
import android.view.View;
import android.widget.AbsListView;

import com.libs.framworks.BaseListViewActivity;

import java.lang.ref.WeakReference;
import java.util.Date;

/**
 * Endless-scroll listener of BaseListViewActivity (kind 1), the activity twin of
 * BaseListViewFragment.EndlessScrollListener: it keeps the scroll speed (rows per second) in the
 * activity's offset, shows the footer and loads the next page when the end of the list comes into
 * view, and rebinds the visible rows once scrolling stops.
 */
public class ActivityScrollListener implements AbsListView.OnScrollListener {
	public final int kind;
	public WeakReference activityRef;
	public Date lastScrollTime;
	public int lastFirstVisibleItem;
	public Date lastLoadTime;

	public ActivityScrollListener(int kind) {
		this.kind = kind;
	}

	private BaseListViewActivity activity() {
		return activityRef == null ? null : (BaseListViewActivity) activityRef.get();
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		BaseListViewActivity activity = activity();
		if (activity == null)
			return;
		if (lastScrollTime == null)
			lastScrollTime = new Date();
		if (lastLoadTime == null)
			lastLoadTime = new Date(0);
		if (f_2.i() - lastScrollTime.getTime() > 100) {
			activity.offset = Math.abs((float) (firstVisibleItem - lastFirstVisibleItem) / (f_2.i() - lastScrollTime.getTime())) * 1000;
			lastFirstVisibleItem = firstVisibleItem;
			lastScrollTime = new Date();
			if (activity.visibleItemCount == null || activity.visibleItemCount < visibleItemCount)
				activity.visibleItemCount = visibleItemCount;

			if (activity.getDataAdapter().exhausted || activity.getDataAdapter().moreLoadStarted)
				return;

			if (firstVisibleItem + visibleItemCount + 1 >= totalItemCount) {
				if (f_2.i() - lastLoadTime.getTime() > 100) {
					lastLoadTime = new Date();
					if (activity.getFooterView() != null)
						activity.getFooterView().setVisibility(View.VISIBLE);
					activity.getDataAdapter().startLoadMore(false);
				}
			}
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		BaseListViewActivity activity = activity();
		if (activity == null)
			return;
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			activity.offset = 0;
			activity.prepareVisibleItems();
		} else {
			activity.getDataAdapter().dirty = true;
		}
		if (activity.getListView().getLastVisiblePosition() >= activity.getDataAdapter().getCount() - 1) {
			activity.getDataAdapter().exhausted = false;
			activity.getDataAdapter().startLoadMore(false);
		}
	}
}
