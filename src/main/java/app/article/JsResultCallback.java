/*
 * Receives the page text that AppWebViewClient.onPageFinished requests with evaluateJavascript;
 * mode 0 goes with an ArticleContentView owner and any other mode with a ContentDetailView. The
 * result is cast to String, and the owner is reached through the client's public owner field.
 */
package app.article;

import android.webkit.ValueCallback;
import android.webkit.WebViewClient;

import app.content.detail.ContentDetailView;

public final class JsResultCallback implements ValueCallback {

    public final int mode;
    public final WebViewClient client;

    public JsResultCallback(WebViewClient webViewClient, int mode) {
        this.mode = mode;
        this.client = webViewClient;
    }

    @Override
    public final void onReceiveValue(Object result) {
        String value = (String) result;
        switch(this.mode) {
            case 0:
                ((ArticleContentView) ((AppWebViewClient) this.client).owner).getClass();
                return;
            default:
                ((ContentDetailView) ((AppWebViewClient) this.client).owner).getClass();
                return;
        }
    }
}
