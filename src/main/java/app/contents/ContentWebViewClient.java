/*
 * Keeps WebView navigation inside the customization's domain and sends every other URL to an
 * external viewer through an ACTION_VIEW intent started from Contents. Both mode branches run the
 * same URL test. Load errors are routed by mode to one of two private handlers.
 */
package app.contents;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galdador.newoner.android.Contents;

public final class ContentWebViewClient extends WebViewClient {
	public final int mode;
	public final Contents contents;

	public ContentWebViewClient(Contents contents, int mode) {
		super();
		this.mode = mode;
		this.contents = contents;
	}

	private void handleErrorA(WebView view, int errorCode, String description, String failingUrl) {
	}

	private void handleErrorB(WebView view, int errorCode, String description, String failingUrl) {
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		switch(this.mode) {
		case 0:
			handleErrorA(view, errorCode, description, failingUrl);
			break;
		default:
			handleErrorB(view, errorCode, description, failingUrl);
		}

	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean hasChecked;
		switch(this.mode) {
		case 0:
			if(url.toLowerCase().indexOf(this.contents.getImplemetationHolder_2().getCustomization().getCustDomain().toLowerCase()) != -1) {
				// Returning false lets the WebView load the in-domain page itself.
				hasChecked = false;
			}
			else {
				Uri uri = Uri.parse(url);
				Intent myIntent = new Intent(Intent.ACTION_VIEW, uri);
				// The outside URL opens in whatever activity handles ACTION_VIEW for it, not in
				// this WebView.
				contents.startActivity(myIntent);
				// Returning true tells the WebView the load was handled, so it stays on the
				// current page.
				hasChecked = true;
			}

			return hasChecked;
		default:
			if(url.toLowerCase().indexOf(this.contents.getImplemetationHolder_2().getCustomization().getCustDomain().toLowerCase()) != -1) {
				hasChecked = false;
			}
			else {
				Uri uri = Uri.parse(url);
				Intent myIntent = new Intent(Intent.ACTION_VIEW, uri);
				contents.startActivity(myIntent);
				hasChecked = true;
			}

			return hasChecked;
		}
	}
}
