/*
 * Fragment whose content is a plain WebView, created fresh for each content view. The fragment's
 * pause and resume are forwarded to it, and fragment destroy destroys the WebView and drops the
 * reference.
 */
package com.libs.userInterfaces;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.content2.BaseSpeechFragment;

public class MyWebViewFragment extends BaseSpeechFragment {
    public WebView webView;


    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A WebView left from an earlier content view is destroyed before it is replaced.
        if (webView != null) {
            webView.destroy();
        }
        webView = new WebView(getActivity());
        return webView;
    }

    @Override
    public final void onFragmentPause() {
        webView.onPause();
    }

    @Override
    public final void onFragmentResume() {
        webView.onResume();
    }

    @Override
    public final void onFragmentDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public final void onContentViewDestroyed() {

    }

}
