package com.galdador.android.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import app.webview.CustomWebView;
import browser.DialogOwner;

import dialog.SplashRunnable;
import app.dialog.AlertOkClickListener;
import dialog.UrlClickListener;

import com.galdador.businessweek.reader.R;
import com.galdador.customize.Utils2017;

import app.articles.ReaderApplication;
import app.ui.BaseContentManager;

import java.net.URISyntaxException;

public class LaunchSlpashBW2017 extends LaunchSlpashBW implements DialogOwner {
    public static final int DEFAULT_MODE;
    public CustomWebView webView;

    static {
        DEFAULT_MODE = 0;
    }

    @Override
    public final void init() {
        // The flag defaults to true when unset, so a first launch takes the one-second path with
        // SplashRunnable mode 0; once it is stored as false the three-second mode 1 path runs.
        if (getSharedPreferences("Settings", MODE_PRIVATE).getBoolean("isShowPrivacyAlert", true)) {
            new Handler().postDelayed(new SplashRunnable(this, 0), 1000);
        } else {
            new Handler().postDelayed(new SplashRunnable(this, 1), 3000);
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // Unlike the parent, super.onNewIntent is not called; the intent only becomes the current
        // one before the hand-off and finish.
        setIntent(intent);
        startActivity(passIntentToNextActivity(new Intent(this, OnerMainBW2017.class)));
        finish();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling; while the privacy flag is true or unset the splash
        // finishes explicitly.
        if (getSharedPreferences("Settings", MODE_PRIVATE).getBoolean("isShowPrivacyAlert", true)) {
            finish();
        }
    }

    public final void handleUrlLoading(WebView view, String url) {
        // Clearing the parsed intent's component and selector and adding the browsable category
        // lets only activities that accept browsable links match; resolveActivity checks that one
        // exists before starting it, otherwise a toast is shown.
        if (url.startsWith("intent://")) {

            try {
                Context context = view.getContext();
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);

                if (intent != null) {
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    view.stopLoading();
                    PackageManager packageManager = context.getPackageManager();
                    ResolveInfo info = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    if (info != null) {
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, "應用程式未安裝", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
            } catch (URISyntaxException e) {
            }
        }

        for (int i = url.length() - 7; i >= 0; i--) {
            if (url.regionMatches(true, i, "mailto:", 0, 7)) {

                Context context = view.getContext();

                Intent mailClient = new Intent(Intent.ACTION_VIEW);
                mailClient.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The whole URL, not only the mailto part, becomes the data of the view intent.
                mailClient.setData(Uri.parse(url));

                try {
                    context.startActivity(mailClient);
                } catch (android.content.ActivityNotFoundException anfe) {
                    Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }

                view.stopLoading();
                return;
            }
        }

        // Every remaining URL reaches the confirm dialog; the URL goes to the positive-button
        // listener, and since the dialog is not cancelable the user must pick a button.
        UrlClickListener urlClickListener = new UrlClickListener(0, this, url);
        AlertOkClickListener alertOkClickListener = new AlertOkClickListener(0);

        try {
            androidx.appcompat.app.AlertDialog.Builder alertdialog = new androidx.appcompat.app.AlertDialog.Builder(this);
            alertdialog.setTitle("是否開啟瀏覽器");
            alertdialog.setPositiveButton(getResources().getString(R.string.confirm), urlClickListener);
            alertdialog.setNegativeButton(getResources().getString(R.string.btn_cancel), alertOkClickListener);
            alertdialog.setCancelable(false);
            alertdialog.show();
        } catch (Exception e) {
            e.toString();
        }
    }

    public final void onPause() {
        super.onPause();
        if (webView != null) {
            try {
                webView.removeAllViews();
                // The view is detached from its parent before destroy, and any exception during
                // teardown is swallowed so the pause is not interrupted.
                ViewGroup parent = (ViewGroup) webView.getParent();
                if (parent != null) {
                    parent.removeView(webView);
                }
                webView.setTag(null);
                webView.clearCache(true);
                webView.clearHistory();
                webView.destroy();
            } catch (Exception e) {
                e.toString();
            }
        }
    }

    @Override
    public final ReaderApplication getImplemetationHolder() {
        // Both holder getters return the same Utils2017 holder, which therefore serves as both
        // reader application and content manager.
        return Utils2017.getHolder2017();
    }

    @Override
    public final BaseContentManager getImplemetationHolder_2() {
        return Utils2017.getHolder2017();
    }
}
