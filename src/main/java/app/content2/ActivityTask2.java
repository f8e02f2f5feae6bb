/*
 * Runnable that runs one of two jobs on a BaseListViewActivity: action 0 reloads an empty list,
 * and any other action restores the saved scroll position.
 */
package app.content2;

import android.view.View;

import com.libs.framworks.BaseListViewActivity;

/**
 * Wrapper class for jobs that call on activity
 *
 */
public final class ActivityTask2 implements Runnable{

	@Override
	public final void run() {
		switch(action) {
		case 0:
			// Reloading happens only when nothing is loaded yet, and reset runs before
			// startLoadMore(false).
			if(activity.isAdapterEmpty()) {
				activity.reset();
				activity.getDataAdapter().startLoadMore(false);
			}
			break;
		default:
			// The selection is set before the list becomes visible, so the list is shown already
			// at the saved row.
			activity.getListView().setSelection(activity.savedPosition);
			activity.getListView().setVisibility(View.VISIBLE);
			break;
		}
	}
	
	public final BaseListViewActivity activity;
	public final int action;
	
	public ActivityTask2(BaseListViewActivity activity, int action) {
		this.action = action;
		this.activity = activity;
	}
	
}//class
