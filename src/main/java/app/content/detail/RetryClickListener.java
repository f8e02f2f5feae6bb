/*
 * Retries the article load from the retry button when a network is available, disabling the button
 * until ContentLoadHandler re-enables it after a failed fetch; with no network a tap does nothing.
 */
package app.content.detail;

import android.view.View;

import com.galdador.logger.Utils.Utils;

public final class RetryClickListener implements View.OnClickListener {

    public final ContentDetailView owner;
    public final org.pribeno.rodata.ROContent content;
    public final String section;

    public RetryClickListener(ContentDetailView owner, org.pribeno.rodata.ROContent content, String section) {
        this.owner = owner;
        this.content = content;
        this.section = section;
    }

    @Override
    public final void onClick(View view) {
        if (Utils.hasNetwork()) {
            ContentDetailView owner = this.owner;
            android.widget.Button retryButton = owner.retryButton;
            retryButton.setEnabled(false);
            owner.loadContentJob(content, section);
        }
    }
}
