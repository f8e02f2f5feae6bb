package app.content2;

import android.widget.AbsListView;

import com.libs.framworks.ElasticListView;

/**
 * Scroll listener for elastic list view that clears its over-scroll flag on scroll.
 */
public final class ElasticScrollListener implements AbsListView.OnScrollListener {

    public final ElasticListView listView;

    public ElasticScrollListener(ElasticListView list) {
        listView = list;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Any scroll movement resets the over-scroll state, so it lasts only until the list moves
        // again.
        listView.overScrolled = false;
    }
}
