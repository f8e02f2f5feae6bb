/*
 * Base fragment that connects a list view supplied by a subclass to a PagedListAdapter and
 * supports endless loading. onFragmentActivityCreated adds a spinning loading footer, sets the
 * adapter and click listener, and attaches an EndlessScrollListener that holds the fragment
 * weakly. On scroll, that listener estimates scroll speed, records the largest visible row count
 * and starts loading more when the end is near. On state changes, it toggles a bottom view and
 * rebinds the visible rows when scrolling stops. Rows come from the ContentHost held in the
 * adapter's listRef, with an optional header taking row 0. setCurrentPage and the resume hook
 * schedule FragmentListTask work using savedPosition.
 */
package com.libs.userInterfaces;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.f_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.BaseDao;
import com.galdador.logger.Utils.ROLogger;
import com.galdador.logger.Utils.Utils;
import com.libs.dataBase.ContentListCallback;

import app.content.SectionArticleFragment;

import java.lang.ref.WeakReference;
import java.util.Comparator;
import java.util.Date;

import app.content2.BaseSpeechFragment;
import app.content2.PagedListAdapter;

import host.ContentHost;

import app.swipe.ui.FragmentListTask;

@SuppressLint("NewApi") 
public abstract class BaseListViewFragment<T extends BaseDao> extends BaseSpeechFragment implements ContentListCallback, ContentHost, Comparator {
	public View footerView;
	public View bottomView;
	public boolean fadingEdgeEnabled = true;
	public Integer lastVisibleItem;
	public float scrollSpeed = 0;
	public Boolean scrolling = false;
	public Integer savedPosition = 0;
	public View headerView = null;
	
	@Override
	public final int getCount2() {
		return getDataAdapter().getItems().size();
	}

	/**
	 * Clears paging state and items but sends no change notification, so any redraw must be
	 * triggered separately. A missing adapter makes this a no-op.
	 */
	public final void resetAdapter() {
		if (getDataAdapter() == null) {
			return;
		}

		PagedListAdapter adapter = getDataAdapter();
		adapter.loadedCount = 0;
		adapter.exhausted = adapter.dirty = false;
		adapter.getItems().clear();
	}
	
	@Override
	public void restartFragment() {
		super.restartFragment();

		// The cast means restarting works only when this fragment is a SectionArticleFragment; any
		// other subclass throws ClassCastException here. Paging state is cleared before
		// loadMoreContents runs.
		resetAdapter();
		((SectionArticleFragment)this).loadMoreContents(false);
	}
	
	@Override
	public final void onFragmentPause() {
		// Records the current first visible row in savedPosition.
		savedPosition = getListView().getFirstVisiblePosition();
	}

	@Override
	public void onFragmentResume() {
		if (getRootView() != null) {
			// Skipped when there is no root view; otherwise a FragmentListTask with code 0 runs
			// 300 ms after resume.
			getRootView().postDelayed(new FragmentListTask(this, 0), 300);
		}
	}

	@Override
	public final void setCurrentPage(Integer currentPage) {
		try {
			// lastVisibleItem is the largest visible row count the scroll listener has seen; null
			// counts as zero.
			int lastVisible = lastVisibleItem == null ? 0 : lastVisibleItem;

			if (getListView() == null)
				return;
			
			if (currentPage >= getListView().getFirstVisiblePosition() && currentPage <= getListView().getFirstVisiblePosition() + lastVisible) {
				// Already within the visible range.
			} else {
				// Example: with the first visible row at 0, lastVisibleItem 10 and page 30, 30
				// lies outside 0..10, so the target becomes 30 - 5 + 1 = 26. A negative target is
				// clamped to 0 before a code-2 task is posted 500 ms later.
				currentPage = currentPage - lastVisible / 2 + 1;
				savedPosition = currentPage >= 0 ? currentPage : 0;
				getListView().setVisibility(ListView.INVISIBLE);
				getListView().postDelayed(new FragmentListTask(this, 2), 500);
			}
		} catch (Exception e) {
			ROLogger.addLog("Content.updatePosition", e, new Date());
		}
	}

	public void onCompareItems(BaseDao dao1, BaseDao dao2) {
		
	}
	
	public void bindItemView(View itemView) {
		// Binding without a position passes a null visible index.
		bindItemViewAt(itemView, null);
	}	

	public void bindItemViewAt(View itemView, Integer visibleIndex) {
	}
	
	public void notifyVisibleItems() {
		for (int i = 0; i < getListView().getChildCount(); i++) {
			// Only rows that carry a tag are rebound.
			if (getListView().getChildAt(i).getTag() != null) {
				bindItemView(getListView().getChildAt(i));
			}
		}
	}

	public boolean isAdapterEmpty() {
		// Not reported empty while a load has started, so a pending first load does not look like
		// an empty result.
		return !getDataAdapter().moreLoadStarted && getDataAdapter().getItems().size() == 0;
	}

	public final void refreshOnMainThread() {
		// Posting to the main looper lets this be called from any thread; the task carries code 1.
		new Handler(Looper.getMainLooper()).post(new FragmentListTask(this, 1));
	}

	@Override
	public void onFragmentActivityCreated(Bundle savedInstanceState) {
		// Added before setAdapter because older ListView versions refuse footers once an adapter
		// is set.
		if (getFooterView() != null && getListView() instanceof ListView)
			((ListView)getListView()).addFooterView(getFooterView(), null, false);
		
		getListView().setAdapter(getDataAdapter());
		getListView().setOnItemClickListener(getItemClickListener());
		// The weak reference lets the fragment be collected while the list still holds the
		// listener. Load timing starts now and tracking starts at row 0.
		EndlessScrollListener<T> scrollListener = new EndlessScrollListener<T>();
		scrollListener.lastFirstVisibleItem = 0;
		scrollListener.lastLoadTime = new Date();
		scrollListener.fragmentRef = new WeakReference<>(this);
		getListView().setOnScrollListener(scrollListener);
		getListView().setVerticalFadingEdgeEnabled(fadingEdgeEnabled);

		if (Utils.checkApiLevel(11)) {
			getListView().setVelocityScale(1);
		}
	}

	@Override
	public int compare(Object item1, Object item2) {
		// Always returns 0, so a sort using this comparator treats every pair as equal.
		// onCompareItems only gets to see each pair.
		onCompareItems((BaseDao)item1, (BaseDao)item2);
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 0;
	}
	
	public abstract PagedListAdapter getDataAdapter();
	
	public abstract AbsListView getListView();
	public abstract AdapterView.OnItemClickListener getItemClickListener();
	
	public final View getBottomView() {
		if (bottomView == null) {
			// Inflated once, using activityRef's referent as the Context, so that referent must
			// still be held and must be a Context.
			bottomView = LayoutInflater.from((Context) activityRef.get()).inflate(R.layout.list_view_bottom, null);
		}
		
		return bottomView;
	}
	
	public final View getFooterView() {
		if (footerView == null) {
			// Built lazily like the bottom view, with the rotate animation started once on the
			// loading image.
			footerView = LayoutInflater.from((Context) activityRef.get()).inflate(R.layout.list_view_footer, null);
			ImageView iv = (ImageView)footerView.findViewById(R.id.iv_loading);
			iv.setImageResource(com.galdador.businessweek.reader.R.drawable.loading);
			Animation anim = AnimationUtils.loadAnimation((Context) activityRef.get(), com.galdador.businessweek.reader.R.anim.rotate);
			iv.startAnimation(anim);
		}
		
		return footerView;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// The header, when present, takes the first row.
		if (headerView != null) {
			// With a header, adapter row 0 is the header and row 3 maps to item 2.
			if (position == 0) {
				return headerView;
			} else {
				position--;
			}
		}
		
		long additionalTicks = 0;
		long startTicks = System.nanoTime();
		BaseDao dao = getDataAdapter().getItem(position);

		boolean isNew = false;
		// A recycled header view is not reused for an item, so a fresh item view is created
		// instead.
		if (convertView == null || convertView == headerView) {
			isNew = true;
			convertView = ((ContentHost)getDataAdapter().listRef.get()).createItemView(position, parent, dao);
		}

		View v = ((ContentHost)getDataAdapter().listRef.get()).fillItemView(position, parent, convertView, dao, isNew);
		
		if (Utils.getDevelopMode()) {
			long view_ticks = System.nanoTime() - startTicks - additionalTicks;
		}
		
		return v;
	}

	public static class EndlessScrollListener<T extends BaseDao> implements AbsListView.OnScrollListener {
		public WeakReference fragmentRef;
		public Date lastScrollTime;
		public int lastFirstVisibleItem;
		public Date lastLoadTime;

		@Override
		public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, final int totalItemCount) {
			// Seeded on the first scroll callback, which makes the elapsed gap start from that
			// moment.
			if (lastScrollTime == null) {
				lastScrollTime = new Date();
			}

			// Work runs only when f_2.i() is more than 100 ahead of lastScrollTime's time, which
			// throttles both the speed estimate and the load checks. Speed is the rows moved
			// divided by that gap, times 1000: 6 rows over a gap of 200 gives 30.
			if (f_2.i() - lastScrollTime.getTime() > 100) {
				((BaseListViewFragment)fragmentRef.get()).scrollSpeed = Math.abs((float) (firstVisibleItem - lastFirstVisibleItem) / (f_2.i() - lastScrollTime.getTime())) * 1000;
				lastFirstVisibleItem = firstVisibleItem;
				lastScrollTime = new Date();

				if (Utils.getDevelopMode()) {
					float speed = ((BaseListViewFragment)fragmentRef.get()).scrollSpeed;
				}

				// Keeps the largest visible count seen so far, never a smaller one.
				if (((BaseListViewFragment)fragmentRef.get()).lastVisibleItem == null || ((BaseListViewFragment)fragmentRef.get()).lastVisibleItem < visibleItemCount) {
					((BaseListViewFragment)fragmentRef.get()).lastVisibleItem = visibleItemCount;
				}

				// No new load starts while the adapter is exhausted or a load is already running.
				if (((BaseListViewFragment)fragmentRef.get()).getDataAdapter().exhausted || ((BaseListViewFragment)fragmentRef.get()).getDataAdapter().moreLoadStarted)
					return;

				// Load more once the end of the list comes into view.
				if (firstVisibleItem + visibleItemCount + 1 >= totalItemCount) {
					// A separate 100 threshold on lastLoadTime keeps loads from starting back to
					// back. The footer is shown before the load starts.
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
			// When scrolling settles, the bottom view returns, speed resets and the visible rows
			// are rebound. While moving, the bottom view is hidden and the adapter is marked
			// dirty.
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				((BaseListViewFragment)fragmentRef.get()).getBottomView().setVisibility(View.VISIBLE);

	            ((BaseListViewFragment)fragmentRef.get()).scrollSpeed = 0;
	            ((BaseListViewFragment)fragmentRef.get()).scrolling = false;
				// scrolling was just set to false, so this check always passes in the idle branch.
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

			// Runs in every scroll state. When the last adapter row is visible, for example row 19
			// of 20, exhausted is cleared and a load starts even if the adapter was already
			// exhausted.
			if (((BaseListViewFragment)fragmentRef.get()).getListView().getLastVisiblePosition() >= ((BaseListViewFragment)fragmentRef.get()).getDataAdapter().getCount() - 1) {
				((BaseListViewFragment)fragmentRef.get()).getBottomView().setVisibility(View.VISIBLE);
				((BaseListViewFragment)fragmentRef.get()).getDataAdapter().exhausted = false;
				((BaseListViewFragment)fragmentRef.get()).getDataAdapter().startLoadMore(false);
			}
		}
	}
}
