/*
 * Renders article text through the shared article content view, with search-word highlighting
 * turned off and the view with id iv_interval_below_abstract shown only when the article has an
 * audio URL.
 */
package app.articles;

import android.app.Activity;
import android.view.View;

import app.article.ArticleContentView;

import com.galdador.businessweek.reader.R;

import org.pribeno.rodata.ROContent;

public final class ContentTextView extends ArticleContentView
{
    // Constructors
    public ContentTextView(final Activity activity, final ROContent content, final String sectionId, final ReaderApplication application)
    {
        super(activity, content, sectionId, application);
    }


    // Properties
    @Override
    public boolean highlightSearchWords()
    {
        // Always false, so this view never highlights search words.
        return false;
    }


    // Methods
    @Override
    public void setContentText(final ROContent mObj, final String audioURL, final String videoURL, final String videoImageURL, final String title)
    {
        super.setContentText(mObj, audioURL, videoURL, videoImageURL, title);

        if (this.mediaLayout!=null)
        {
            // This runs only after the base class has set the content, and only when a media
            // layout exists. A null or empty audio URL sets the view to GONE, so it takes no
            // space.
            this.findViewById(R.id.iv_interval_below_abstract).setVisibility(((audioURL==null)||(audioURL.isEmpty()))?View.GONE:View.VISIBLE);
        }
    }
}
