package dialog;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import app.reader.ActionClickListener;
import app.webview.CustomWebView;
import app.webview.DialogHolder;

import com.galdador.android.activity.LaunchSlpashBW2017;
import com.galdador.android.activity.OnerMainBW2017;
import com.galdador.businessweek.reader.R;

/**
 * The next step of the 2017 splash. Kind 0 (first run): the privacy notice from the content
 * server in a WebView dialog (DialogHolder as its client: progress, timeout, link routing, and
 * R.string.privacy_alert when the page fails); its continue button (app.reader.ActionClickListener
 * kind 1) stores the consent and opens the main page. Kind 1 (later runs): straight on to the main
 * page.
 */
public final class SplashRunnable implements Runnable {

    /** Path of the privacy page on the content server (after VariableStore.getDomain(), which ends with "/"). */
    public static final String PRIVACY_PATH = "Others/Privacy";

    public final LaunchSlpashBW2017 splash;
    public final int kind;

    public SplashRunnable(LaunchSlpashBW2017 splash, int kind) {
        this.splash = splash;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (splash.isFinishing()) {
            return;
        }
        if (kind == 0) {
            showPrivacyDialog();
        } else {
            splash.startActivity(splash.passIntentToNextActivity(new Intent(splash, OnerMainBW2017.class)));
            splash.finish();
            splash.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    private void showPrivacyDialog() {
        LinearLayout layout = new LinearLayout(splash);
        layout.setOrientation(LinearLayout.VERTICAL);

        CustomWebView webView = new CustomWebView(splash);
        splash.webView = webView;
        DialogHolder client = new DialogHolder();
        client.listener = splash;
        client.activity = splash;
        client.webView = webView;
        webView.setWebViewClient(client);
        layout.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        Button continueButton = new Button(splash);
        continueButton.setText(R.string.privacy_continue);
        layout.addView(continueButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        AlertDialog alertDialog = new AlertDialog.Builder(splash, R.style.PrivacyDialog)
                .setView(layout)
                .setCancelable(false)
                .create();
        continueButton.setOnClickListener(new ActionClickListener(1, splash, alertDialog));
        alertDialog.show();

        webView.loadUrl(splash.getImplemetationHolder().getVariableStore().getDomain() + PRIVACY_PATH);
    }
}
