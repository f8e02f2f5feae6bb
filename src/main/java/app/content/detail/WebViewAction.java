/*
 * Delayed web view steps that ContentDetailView posts, chosen by actionType: 0 shows the view and
 * clears history, 1 only clears history, 2 scales to 0.999, and any other value scales back to
 * 1.0, each scale followed by invalidate.
 */
package app.content.detail;

import android.view.View;

import com.libs.userInterfaces.MyWebView;

public final class WebViewAction implements Runnable {

	public final int actionType;
	public final MyWebView webView;

	public WebViewAction(MyWebView webView, int actionType) {
		this.actionType = actionType;
		this.webView = webView;
	}

	@Override
	public final void run() {
		switch(actionType) {
		case 0: {
			MyWebView webView = this.webView;
			if (webView != null) {
				webView.setVisibility(View.VISIBLE);
				webView.clearHistory();
			}
		}
			break;
		case 1: {
			this.webView.clearHistory();
		}
			break;
		case 2: {
			MyWebView webView = this.webView;
			webView.setScaleX(0.999F);
			webView.invalidate();
		}
			break;
		default: {
			MyWebView webView = this.webView;
			webView.setScaleX(1.0F);
			webView.invalidate();
		}
			break;
		}
	}
}
