/*
 * WebChromeClient with default behaviour that only holds a WebView reference.
 */
package app.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class ChromeClient extends WebChromeClient {
 public WebView webView;
}
