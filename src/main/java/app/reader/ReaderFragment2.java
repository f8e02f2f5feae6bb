/*
 * Article fragment whose content page is a ContentTextView, built from the current activity,
 * content, display mode and app state.
 */
package app.reader;

import android.app.Activity;

import app.articles.ContentTextView;
import app.content.detail.ContentDetailView;

public class ReaderFragment2 extends ArticleFragment {

    @Override
    public final ContentDetailView createContentPage() {
        return new ContentTextView((Activity) activityRef.get(), content, displayMode, getAppState());
    }
}
