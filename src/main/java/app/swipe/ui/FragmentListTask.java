/*
 * Performs one deferred update on a list fragment, chosen by the action code given at
 * construction.
 */
package app.swipe.ui;

import com.libs.userInterfaces.BaseListViewFragment;

public final class FragmentListTask implements Runnable {
    public final int action;
    public final BaseListViewFragment fragment;

    public FragmentListTask(BaseListViewFragment baseListViewFragment, int action) {
        this.action = action;
        this.fragment = baseListViewFragment;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                BaseListViewFragment baseListViewFragment = this.fragment;
                // Action 0 rebuilds only when the adapter is empty: the adapter is reset first,
                // then its paging restarts through resetPages(false), and a non-empty list is left
                // as it is.
                if (baseListViewFragment.isAdapterEmpty()) {
                    baseListViewFragment.resetAdapter();
                    baseListViewFragment.getDataAdapter().resetPages(false);
                    return;
                }
                return;
            case 1:
                BaseListViewFragment baseListViewFragment2 = this.fragment;
                baseListViewFragment2.getDataAdapter().notifyDataSetChanged();
                // Visibility 0 is View.VISIBLE, so the list reappears after its data is refreshed.
                baseListViewFragment2.getListView().setVisibility(0);
                return;
            default:
                BaseListViewFragment baseListViewFragment3 = this.fragment;
                // Any other action scrolls back to savedPosition before showing the list, so it
                // reappears at that row.
                baseListViewFragment3.getListView().setSelection(baseListViewFragment3.savedPosition);
                baseListViewFragment3.getListView().setVisibility(0);
                return;
        }
    }
}
