/*
 * Receives the result of the ContentFetchTask started by loadContentJob and updates the owning
 * ContentDetailView on the looper of the thread that built the handler. A message with an article
 * redraws the view; an article without text, or a null obj, updates the retry button and hides the
 * web view.
 */
package app.content.detail;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.libs.userInterfaces.MyWebView;

public final class ContentLoadHandler extends Handler {

    public final ContentDetailView owner;
    public final String section;
    public final MyWebView webView;

    public ContentLoadHandler(ContentDetailView owner, String section, MyWebView webView) {
        this.owner = owner;
        this.section = section;
        this.webView = webView;
    }

    @Override
    public final void handleMessage(Message msg) {
        if(msg.obj != null) {
            org.pribeno.rodata.ROContent obj = (org.pribeno.rodata.ROContent) msg.obj;
            org.pribeno.rodata.ROContent stored = owner.dataService.getDataStore().getArticleById(obj.getContentID());
            if(stored != null) obj = stored;
            // The stored copy is preferred; both HTML and preview must be non-empty, otherwise the
            // button reports no content.
            if(TextUtils.isEmpty(obj.getContentHtml()) || TextUtils.isEmpty(obj.getContentPreview())) {
                owner.retryButton.setText("無內容資料");
                if(webView == null) return;
                webView.setVisibility(View.GONE);
                return;
            }
            // Copies both texts into the shown article and redraws, which reruns loadContentJob.
            owner.content.setContentHtml(obj.getContentHtml());
            owner.content.setContentPreview(obj.getContentPreview());
            owner.drawContentDetail(owner.content, section);
            return;
        }
        // A null obj means no result: the button offers a retry and is re-enabled, as
        // RetryClickListener disabled it.
        owner.retryButton.setText("網路連線逾時，重試一次");
        owner.retryButton.setEnabled(true);
        if(webView == null) return;
        webView.setVisibility(View.GONE);
    }
}
