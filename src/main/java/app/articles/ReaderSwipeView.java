/*
 * Swipe view over a content source that always reports 0 as its last index and otherwise acts as
 * the base swipe view.
 */
package app.articles;

import android.app.Activity;

import com.libs.userInterfaces.BaseSwipeView;

import app.pages.ContentSource;

public final class ReaderSwipeView extends BaseSwipeView
{
    // Constructors
	public ReaderSwipeView(final Activity activity, final ContentSource list)
    {
		super(activity, list);
	}
	
	// Properties
	@Override
	public final int getLastIndex()
	{
		return 0;
	}
}
