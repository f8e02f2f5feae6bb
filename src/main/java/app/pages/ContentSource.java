package app.pages;

import android.view.View;

/**
 * Page source of a swipe header (BaseSwipeView): how many pages there are and the view of each.
 */
public interface ContentSource {
	int getPageCount();

	View getPageView(int index);
}
