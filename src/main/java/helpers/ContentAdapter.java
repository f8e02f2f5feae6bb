package helpers;

import android.widget.BaseAdapter;

/**
 * The adapter type of the article list of a list page (BaseArticleListViewActivity); the page
 * that shows the list supplies it.
 */
public abstract class ContentAdapter extends BaseAdapter {
}
