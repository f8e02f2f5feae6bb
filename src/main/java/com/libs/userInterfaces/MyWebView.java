/*
 * WebView that exposes a JsBridge to page scripts as window.Android and inverts page images with
 * injected CSS in night read mode. It hides any custom view from its myWebChromeClient on pause,
 * on detach and when hidden. When its window goes GONE it pauses, stops loading and sets
 * windowHidden, and a detach while hidden blanks and destroys it. Becoming VISIBLE resumes it and
 * clears the flag.
 */
package com.libs.userInterfaces;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.Utils;
import com.libs.utils.JsBridge;

public class MyWebView extends WebView {
    /**
     * True from a GONE window change until the next VISIBLE one; decides whether
     * onDetachedFromWindow destroys the view.
     */
    public boolean windowHidden;
    public myWebChromeClient chromeClient;

    public MyWebView(Context context) {
        super(context);
        windowHidden = false;
        addJavascriptInterface(new JsBridge(getContext()), "Android");
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        windowHidden = false;
        addJavascriptInterface(new JsBridge(getContext()), "Android");
    }

    @Override
    public final void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public final void invalidate() {
        super.invalidate();
    }


    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    // in night read mode, invert the page images
    @Override
    public final void onDraw(Canvas canvas) {
        // Runs on every draw while the read_mode preference holds the integer value of
        // R.string.read_mode_night; an empty preference skips the script.
        if (!TextUtils.isEmpty(Utils.getPrefValue("read_mode"))
                && R.string.read_mode_night == Integer.parseInt(Utils.getPrefValue("read_mode"))) {
            try {
                loadUrl("javascript:(function() {var parent = document.getElementsByTagName('head').item(0);var style = document.createElement('style');style.type = 'text/css';style.innerHTML = 'img { -webkit-filter: invert(1);  filter: invert(1); }';parent.appendChild(style)})()");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDraw(canvas);
    }

    @Override
    public final void setWebChromeClient(WebChromeClient client) {
        // Only a myWebChromeClient is kept for hiding custom views; other clients leave it null.
        chromeClient = client instanceof myWebChromeClient ? (myWebChromeClient) client : null;
        super.setWebChromeClient(client);
    }

    @Override
    public final void onDetachedFromWindow() {
        if (chromeClient != null)
            chromeClient.onHideCustomView();
        // Only a view whose window was hidden is blanked and destroyed; any failure is ignored,
        // and the superclass detach still runs.
        if (windowHidden) {
            try {
                this.loadUrl("about:blank");
                this.destroy();
            } catch (Exception e) {
            }
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final void onPause() {
        if (chromeClient != null)
            chromeClient.onHideCustomView();
        super.onPause();
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // On GONE the view pauses through this class's onPause and again by reflection, then stops
        // loading. pauseTimers acts on all WebViews in the process. An INVISIBLE change does
        // nothing.
        if (visibility == View.GONE) {
            if (chromeClient != null)
                chromeClient.onHideCustomView();
            if (Utils.checkApiLevel(11))
                onPause();
            try {
                WebView.class.getMethod("onPause").invoke(this);
            } catch (Exception e) {
            }
            pauseTimers();
            stopLoading();
            windowHidden = true;
        } else if (visibility == View.VISIBLE) {
            // Calls super.onResume directly, then resumes again by reflection and restarts the
            // timers.
            if (Utils.checkApiLevel(11))
                super.onResume();
            try {
                WebView.class.getMethod("onResume").invoke(this);
            } catch (Exception e) {
            }
            resumeTimers();
            windowHidden = false;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }


    @Override
    public final void reload() {
        super.reload();
    }
}
