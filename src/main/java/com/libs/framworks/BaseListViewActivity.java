/*
 * Base activity that connects a list view supplied by a subclass to a PagedListAdapter. init adds
 * a loading footer with a spinning image, sets the adapter and click listener, and attaches an
 * ActivityScrollListener that holds the activity through a weak reference. Rows are created and
 * filled by the ContentHost held in the adapter's listRef. savedPosition takes the first visible
 * row on pause, and setCurrentPage stores a clamped scroll target there and then schedules a
 * delayed ActivityTask2, as onResume also does.
 */
package com.libs.framworks;

import android.os.Bundle;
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

import scroll.ActivityScrollListener;

import java.lang.ref.WeakReference;
import java.util.Date;

import app.content2.ActivityTask2;
import app.content2.PagedListAdapter;

import host.ContentHost;

public abstract class BaseListViewActivity<T extends BaseDao> extends BaseActivity implements ContentListCallback, ContentHost {
	public View footerView;
	public final boolean fadingEdgeEnabled = true;
	public float offset = 0;
	public Integer visibleItemCount;
	
	/**
	 * Inflated once and cached. The loading image starts its rotate animation here, so the spinner
	 * is already running whenever the footer is shown.
	 */
	public View getFooterView() {
		if (footerView == null) {
			footerView = getLayoutInflater().inflate(R.layout.list_view_footer, null);
			ImageView iv = (ImageView)footerView.findViewById(R.id.iv_loading);
			iv.setImageResource(com.galdador.businessweek.reader.R.drawable.loading);
			Animation anim = AnimationUtils.loadAnimation(this, com.galdador.businessweek.reader.R.anim.rotate);
			iv.startAnimation(anim);
		}
		
		return footerView;
	}
	
	/**
	 * Counts items only and ignores whether a load is in progress, so an adapter still waiting for
	 * its first load reports empty.
	 */
	public boolean isAdapterEmpty() {
		return getDataAdapter().getItems().size() == 0;
	}
	
	/**
	 * Visibility is toggled around the change notification, and the list ends up visible even if
	 * it was hidden before the call.
	 */
	public final void refreshList() {
        getListView().setVisibility(ListView.GONE);
        getDataAdapter().notifyDataSetChanged();
        getListView().setVisibility(ListView.VISIBLE);
	}
	
	@Override
	public final int getCount2() {
		return getDataAdapter().getItems().size();
	}
	
	@Override
	public void init(Bundle savedInstanceState) {
		// The footer is added before setAdapter because ListView on older platform levels rejects
		// footers added after an adapter is set. It is added as a non-selectable row with no data.
		if (getFooterView() != null && getListView() instanceof ListView)
			((ListView)getListView()).addFooterView(getFooterView(), null, false);
		
		getListView().setAdapter(getDataAdapter());
		getListView().setOnItemClickListener(getItemClickListener());
		// The listener holds the activity weakly so it does not keep it from being
		// garbage-collected. Its load timer starts now and its scroll tracking starts at row 0.
		ActivityScrollListener scrollListener = new ActivityScrollListener(1);
		scrollListener.lastFirstVisibleItem = 0;
		scrollListener.lastLoadTime = new Date();
		scrollListener.activityRef = new WeakReference<>(this);
		getListView().setOnScrollListener(scrollListener);
		getListView().setVerticalFadingEdgeEnabled(fadingEdgeEnabled);

		// setVelocityScale first appeared at API level 11, hence the level check.
		if (Utils.checkApiLevel(11)) {
			getListView().setVelocityScale(1);
		}
	}
	
	@Override
	public void setThisContentView() {
	}
	
	public abstract PagedListAdapter getDataAdapter();
	
	public abstract AbsListView getListView();
	public abstract AdapterView.OnItemClickListener getItemClickListener();
	
	@Override
	public final void setCurrentPage(Integer currentPage) {
		try {
			// A null visibleItemCount counts as zero visible rows, so the range test accepts only
			// the first visible row itself. A null currentPage fails on unboxing and is logged by
			// the catch below.
			int lastVisible = visibleItemCount == null ? 0 : visibleItemCount;
			
			if (getListView() == null)
				return;
			if (currentPage >= getListView().getFirstVisiblePosition() && currentPage <= getListView().getFirstVisiblePosition() + lastVisible) {
				// Already within the visible range.
			} else {
				// Centres the target: with the first visible row at 5, 6 visible rows and page 20,
				// 20 lies outside 5..11, so the target becomes 20 - 3 + 1 = 18. A negative result,
				// such as page 1 giving -1, is clamped to 0.
				currentPage = currentPage - lastVisible / 2 + 1;
				savedPosition = currentPage >= 0 ? currentPage : 0;
				getListView().setVisibility(ListView.INVISIBLE);
				getListView().postDelayed(new ActivityTask2(this, 1), 500);
			}
		} catch (Exception e) {
			ROLogger.addLog("Content.updatePosition", e, new Date());
		}
	}

	@Override
	public final int getItemViewType(int position) {
		return 0;
	}
	
	@Override
	public final int getViewTypeCount() {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Items are read from the adapter by raw position, with no header offset. A view is
		// created only when there is none to recycle, and fillItemView runs for every row with
		// isNew telling it which case applied.
		BaseDao dao = (BaseDao) getDataAdapter().getItems().get(position);

		boolean isNew = false;
		if (convertView == null) {
			isNew = true;
			convertView = ((ContentHost)getDataAdapter().listRef.get()).createItemView(position, parent, dao);
		}

		return ((ContentHost)getDataAdapter().listRef.get()).fillItemView(position, parent, convertView, dao, isNew);
	}

	@Override
	public void onResume() {
		super.onResume();
		
		if (getRootView() != null) {
			// Skipped when there is no root view yet.
			getRootView().postDelayed(new ActivityTask2(this, 0), 300);
		}
	}
	
	@Override
	public final void onPause() {
		super.onPause();

		// Overwrites any target left by setCurrentPage with the current first visible row.
		savedPosition = getListView().getFirstVisiblePosition();
	}

	/**
	 * Returns the adapter to an empty, unloaded, non-exhausted, clean state and notifies it so the
	 * list redraws with no rows.
	 */
	public void reset() {
		getDataAdapter().loadedCount = 0;
		getDataAdapter().exhausted = false;
		getDataAdapter().dirty = false;
		getDataAdapter().getItems().clear();
        getDataAdapter().notifyDataSetChanged();
	}

	public Boolean selected = false;
	
	public void prepareItem(View child, Boolean otherPageRendered, Boolean stopAnimating) {
		if (otherPageRendered && selected)
			;
	}

	public final void prepareVisibleItems() {
		int i;
	
		// Only children that carry a tag are prepared; untagged children are skipped.
		for (i = 0; i < getListView().getChildCount(); i++) {
			if (getListView().getChildAt(i).getTag() != null) {
				prepareItem(getListView().getChildAt(i), true, false);
			}
		}
	}
	
	public Integer savedPosition = 0;
}
