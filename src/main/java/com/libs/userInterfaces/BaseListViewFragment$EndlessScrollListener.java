package com.libs.userInterfaces;

import android.support.v4.media.f_2;
import android.view.View;
import android.widget.AbsListView;

import com.galdador.logger.Utils.BaseDao;
import com.galdador.logger.Utils.Utils;

import java.lang.ref.WeakReference;
import java.util.Date;

/**
 * Each callback dereferences fragmentRef and expects the fragment to be present.
 */
public class BaseListViewFragment$EndlessScrollListener<T extends BaseDao> implements AbsListView.OnScrollListener {
	public WeakReference fragmentRef;
	public Date lastScrollTime;
	public int lastFirstVisibleItem;
	public Date lastLoadTime;

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, final int totalItemCount) {
		if (lastScrollTime == null) {
			lastScrollTime = new Date();
		}

		// Updates only when the gap from f_2.i() to lastScrollTime exceeds 100. The speed scales
		// rows by that gap, e.g. 10 rows over 500 gives 20.
		if (f_2.i() - lastScrollTime.getTime() > 100) {
			((BaseListViewFragment)fragmentRef.get()).scrollSpeed = Math.abs((float) (firstVisibleItem - lastFirstVisibleItem) / (f_2.i() - lastScrollTime.getTime())) * 1000;
			lastFirstVisibleItem = firstVisibleItem;
			lastScrollTime = new Date();
			
			if (Utils.getDevelopMode()) {
				float speed = ((BaseListViewFragment)fragmentRef.get()).scrollSpeed;
			}
		
			// lastVisibleItem only grows.
			if (((BaseListViewFragment)fragmentRef.get()).lastVisibleItem == null || ((BaseListViewFragment)fragmentRef.get()).lastVisibleItem < visibleItemCount) {
				((BaseListViewFragment)fragmentRef.get()).lastVisibleItem = visibleItemCount;
			}

			// No new load starts while the adapter is exhausted or a load is already running.
			if (((BaseListViewFragment)fragmentRef.get()).getDataAdapter().exhausted || ((BaseListViewFragment)fragmentRef.get()).getDataAdapter().moreLoadStarted)
				return;

			// Load more once the end of the list comes into view.
			if (firstVisibleItem + visibleItemCount + 1 >= totalItemCount) {
				// A separate 100 gap against lastLoadTime limits repeated starts. For example,
				// first 10, visible 8 and total 19 give 19 >= 19, so a load starts.
				if (f_2.i() - lastLoadTime.getTime() > 100) {
					lastLoadTime = new Date();
					if (((BaseListViewFragment)fragmentRef.get()).getFooterView() != null)
						((BaseListViewFragment)fragmentRef.get()).getFooterView().setVisibility(View.VISIBLE);
					((BaseListViewFragment)fragmentRef.get()).getDataAdapter().startLoadMore(false);
				}
			}
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// When idle, the bottom view is shown, the speed is reset and visible items are rebound.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			((BaseListViewFragment)fragmentRef.get()).getBottomView().setVisibility(View.VISIBLE);

            ((BaseListViewFragment)fragmentRef.get()).scrollSpeed = 0;
            ((BaseListViewFragment)fragmentRef.get()).scrolling = false;
			if (!((BaseListViewFragment)fragmentRef.get()).scrolling)
				((BaseListViewFragment)fragmentRef.get()).notifyVisibleItems();

			if (Utils.getDevelopMode()) {
				new Date().toString();
			}
		} else {
			((BaseListViewFragment)fragmentRef.get()).getBottomView().setVisibility(View.GONE);
			
			((BaseListViewFragment)fragmentRef.get()).scrolling = true;
			((BaseListViewFragment)fragmentRef.get()).getDataAdapter().dirty = true;
		}

		// Reaching the last adapter row clears exhausted and starts a load, whatever the scroll
		// state.
		if (((BaseListViewFragment)fragmentRef.get()).getListView().getLastVisiblePosition() >= ((BaseListViewFragment)fragmentRef.get()).getDataAdapter().getCount() - 1) {
			((BaseListViewFragment)fragmentRef.get()).getBottomView().setVisibility(View.VISIBLE);
			((BaseListViewFragment)fragmentRef.get()).getDataAdapter().exhausted = false;
			((BaseListViewFragment)fragmentRef.get()).getDataAdapter().startLoadMore(false);
		}
	}
}
