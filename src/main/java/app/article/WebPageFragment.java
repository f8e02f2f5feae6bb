/*
 * Shows one URL, taken from the "url" argument, in a WebView built in code and returned as the
 * fragment's content view. A progress dialog opens before loading, and AppWebViewClient in mode 1
 * closes it when the page finishes while keeping every link inside this WebView.
 */
package app.article;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.content2.BaseSpeechFragment;

import com.galdador.baseObjects.RootActivity;
import com.galdador.logger.Utils.Utils;
import com.libs.framworks.BaseActivity;

public class WebPageFragment extends BaseSpeechFragment {
    public WebView webView;

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if (getActivity() != null) {
            BaseActivity activity = (RootActivity) getActivity();
            activity.showProgressDialog("", "載入中", Boolean.valueOf(true), Boolean.valueOf(true), null, null, null);
        }
        this.webView = new WebView(getContext());
        // This replaces the whole default agent string.
        this.webView.getSettings().setUserAgentString("bwreadapp");
        // 2 is View.OVER_SCROLL_NEVER.
        this.webView.setOverScrollMode(2);
        // Non-phone devices get a wide viewport laid out to fit the screen.
        if (!Utils.isDevicePhone()) {
            this.webView.getSettings().setUseWideViewPort(true);
            this.webView.getSettings().setLoadWithOverviewMode(true);
        }
        this.webView.setWebViewClient(new AppWebViewClient(this, 1));
        this.webView.getSettings().setJavaScriptEnabled(true);
        // The arguments must hold a "url" entry, as AppWebViewClient sets before adding the
        // fragment.
        this.webView.loadUrl(getArguments().getString("url"));
        return this.webView;
    }
}
