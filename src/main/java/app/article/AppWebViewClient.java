/*
 * Routes WebView callbacks to one of several owner screens, choosing the branch by the integer
 * mode given at construction. Page start and finish drive each owner's loading indicator, page
 * resizing and page-text capture, and the captured text is handed to JsResultCallback. Link clicks
 * either load in place, open an external app or push a new WebPageFragment, depending on whether
 * the URL contains the configured customer domain. Requests for YouTube video info are caught and
 * turned into a watch-page intent. Mode and owner are final, and JsResultCallback reads the owner
 * back through the public field.
 */
package app.article;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.articles.ReaderApplication;
import app.content.detail.ContentDetailView;

import app.webview.SslDialogClickListener;

import com.galdador.baseObjects.RootActivity;
import com.galdador.businessweek.reader.R;
import com.galdador.customize.VariableStore;
import com.galdador.logger.Utils.Utils;
import com.libs.framworks.BaseActivity;
import com.libs.userInterfaces.WebViewFragment;

import java.lang.ref.Reference;

import host.FragmentHost;

/**
 * One client class serves several owners; mode fixes the owner's type: 0 ArticleContentView, 1
 * WebPageFragment, 2 app.account.WebPageFragment, 3 WebViewFragment, any other value ContentDetailView. A
 * mismatched pair fails with ClassCastException on the first callback that casts.
 */
public final class AppWebViewClient extends WebViewClient {

    /**
     * Besides the cases in the class comment, 4 is named explicitly in onLoadResource and
     * onPageStarted; elsewhere 4 falls into the default branches.
     */
    public final int mode;
    public final Object owner;

    public AppWebViewClient(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onLoadResource(WebView webView, String url) {
        // i copies the mode only for 0 and 4; every other mode hands the resource straight to the
        // superclass and skips the YouTube check.
        int i;
        switch (this.mode) {
            case 0:
                i = 0;
                break;
            case 4:
                i = 4;
                break;
            default:
                super.onLoadResource(webView, url);
                return;
        }
        // Nonzero here can only mean mode 4, whose owner is a ContentDetailView.
        if (i != 0) {
            // Only URLs with this exact http prefix are intercepted; an https request or any other
            // resource goes to the superclass.
            if (!url.startsWith("http://www.youtube.com/get_video_info?")) {
                super.onLoadResource(webView, url);
                return;
            }
            // Opens an embedded YouTube video in an external viewer
            try {
                String[] parts = url.replace("http://www.youtube.com/get_video_info?", "").split("&");
                int length = parts.length;
                String videoId = null;
                int index = 0;
                while (true) {
                    if (index >= length) {
                        break;
                    }
                    String part = parts[index];
                    if (part.startsWith("video_id")) {
                        // A bare "video_id" part with no "=" makes index 1 out of bounds; the
                        // catch below swallows it and nothing is opened.
                        videoId = part.split("=")[1];
                        break;
                    }
                    index++;
                }
                if (videoId != null) {
                    Activity activity = (Activity) ((ContentDetailView) this.owner).activityRef.get();
                    if (activity != null) {
                        // The intent starts with the YouTube home URI, and setData replaces it
                        // with the watch URL; the intercepted request itself never reaches the
                        // superclass.
                        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://www.youtube.com")).setData(Uri.parse("http://www.youtube.com/watch?v=" + videoId)));
                    }
                }
            } catch (Exception e) {
            }
        } else if (!url.startsWith("http://www.youtube.com/get_video_info?")) {
            if (!url.startsWith(((ArticleContentView) this.owner).dataService.getROConfig().getHost() + "Others/ImageCache") && url.startsWith(((ArticleContentView) this.owner).getBaseUrl()) && !url.contains("jpg")) {
                url.contains("png");
            }
            // Every mode-0 resource outside the YouTube prefix ends here in the superclass.
            super.onLoadResource(webView, url);
        } else {
            // Opens an embedded YouTube video in an external viewer
            try {
                String[] parts = url.replace("http://www.youtube.com/get_video_info?", "").split("&");
                int length = parts.length;
                String videoId = null;
                int index = 0;
                while (true) {
                    if (index >= length) {
                        break;
                    }
                    String part = parts[index];
                    if (part.startsWith("video_id")) {
                        videoId = part.split("=")[1];
                        break;
                    }
                    index++;
                }
                // This branch tests both the reference and its referent before launching, so a
                // missing activity just drops the video.
                if (videoId != null && ((ArticleContentView) this.owner).activityRef != null && ((ArticleContentView) this.owner).activityRef.get() != null) {
                    ((Activity) ((ArticleContentView) this.owner).activityRef.get()).startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://www.youtube.com")).setData(Uri.parse("http://www.youtube.com/watch?v=" + videoId)));
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        switch (this.mode) {
            case 0:
                super.onPageFinished(webView, url);
                // The script waits 500 ms, then passes the html element's clientHeight and
                // scrollHeight to a page-side object named ContentView; nothing runs if the owner
                // has no WebView.
                if (((ArticleContentView) this.owner).getMyWebView() != null) {
                    ((ArticleContentView) this.owner).getMyWebView().loadUrl("javascript:setTimeout(function() {\tvar body = document.body, html = document.documentElement;\tif(html) {\t\tContentView.resizeWebView(html.clientHeight, html.scrollHeight);\t}}, 500);");
                }
                // evaluateJavascript exists only from API 19, so older devices skip the page-text
                // capture; the html innerText goes to JsResultCallback in mode 0.
                if (Utils.checkApiLevel(19)) {
                    webView.evaluateJavascript("(function() { return (document.getElementsByTagName('html')[0].innerText); })();", new JsResultCallback(this, 0));
                }
                return;
            case 1:
                super.onPageFinished(webView, url);
                // Closes the progress dialog that WebPageFragment.createContentView opened before
                // loading; a detached fragment has no activity and is skipped.
                if (((WebPageFragment) this.owner).getActivity() != null) {
                    ((RootActivity) ((WebPageFragment) this.owner).getActivity()).dismissProgressDialog();
                }
                return;
            case 2:
                super.onPageFinished(webView, url);
                ((app.account.WebPageFragment) this.owner).refreshVisibility();
                ((app.account.WebPageFragment) this.owner).onPageLoaded();
                return;
            case 3:
                // hideLoading here pairs with the showLoading call in onPageStarted for mode 3.
                super.onPageFinished(webView, url);
                ((WebViewFragment) this.owner).hideLoading();
                return;
            default:
                // Every mode outside 0 to 3 sends the page text to JsResultCallback mode 1,
                // without calling the superclass or checking the API level.
                webView.evaluateJavascript("(function() { return (document.getElementsByTagName('html')[0].innerText); })();", new JsResultCallback(this, 1));
                return;
        }
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        Object target = this.owner;
        switch (mode) {
            case 0:
                super.onPageStarted(webView, url, bitmap);
                ((ReaderApplication) ((ArticleContentView) target).dataService).getDataStore();
                // Mode 0 turns swiping off at each page start; nothing in this class turns it back
                // on.
                VariableStore.setCanSwipe(false);
                return;
            // Modes 2 and 4, like the default, do nothing beyond the superclass.
            case 2:
            case 4:
                super.onPageStarted(webView, url, bitmap);
                return;
            case 3:
                super.onPageStarted(webView, url, bitmap);
                ((WebViewFragment) target).showLoading("載入中", Boolean.TRUE, Boolean.TRUE);
                return;
            default:
                super.onPageStarted(webView, url, bitmap);
                return;
        }
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        switch (this.mode) {
            case 0:
                super.onReceivedError(webView, errorCode, description, failingUrl);
                return;
            default:
                super.onReceivedError(webView, errorCode, description, failingUrl);
                return;
        }
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        switch (this.mode) {
            case 0:
                // Lets the user decide whether to continue despite the certificate error
                BaseActivity activity = (RootActivity) ((ArticleContentView) this.owner).activityRef.get();
                Boolean bool = Boolean.TRUE;
                activity.showProgressDialog("", "載入中", bool, bool, null, null, null);
                // Both listeners wrap the same handler, with codes 2 and 3, so the load waits for
                // the user's choice; the superclass is not called in this branch.
                activity.showSimpleDialog("網站 SSL 憑證認證錯誤，您是否要繼續", new SslDialogClickListener(sslErrorHandler, 2), new SslDialogClickListener(sslErrorHandler, 3));
                return;
            default:
                // Other modes keep the WebViewClient default, which cancels the load.
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                return;
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Object target = this.owner;
        switch (this.mode) {
            case 0:
                // Returning false lets the WebView load the URL itself, and true means this client
                // handled it; without an activity the URL loads in place.
                if (((ArticleContentView) target).activityRef.get() == null) {
                    return false;
                }
                if (url.toLowerCase().indexOf(((ArticleContentView) this.owner).dataService.getCustomization().getCustDomain().toLowerCase()) == -1) {
                    if (url.startsWith("mailto:")) {
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setType("application/octet-stream");
                        intent.putExtra("android.intent.extra.EMAIL", new String[]{url.replace("mailto:", "")});
                        ((Activity) ((ArticleContentView) this.owner).activityRef.get()).startActivity(intent);
                    } else {
                        // Other off-domain URLs go to whatever app handles a view intent, started
                        // from the owner's context instead of the activity.
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent("android.intent.action.VIEW", uri);
                        ((ArticleContentView) this.owner).getContext().startActivity(intent);
                    }
                    return true;
                }
                // In-domain links hide the fragment now in R.id.content and add a WebPageFragment
                // for the URL on top. The back-stack entry lets back navigation undo both the add
                // and the hide.
                FragmentManager supportFragmentManager = ((RootActivity) ((ArticleContentView) this.owner).activityRef.get()).getSupportFragmentManager();
                FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
                Fragment findFragmentById = supportFragmentManager.findFragmentById(R.id.content);
                if (findFragmentById != null) {
                    beginTransaction.hide(findFragmentById);
                }
                // The new fragment builds its client in mode 1, whose shouldOverrideUrlLoading
                // returns false, so links inside it load in that same WebView.
                WebPageFragment webPageFragment = new WebPageFragment();
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                webPageFragment.setArguments(bundle);
                beginTransaction.add((int) R.id.content, (Fragment) webPageFragment, "webViewFragment");
                beginTransaction.addToBackStack(AppWebViewClient.class.getName());
                beginTransaction.commit();
                return true;
            case 1:
                return false;
            case 2:
                String tag = app.account.WebPageFragment.TAG;
                // In-domain URLs load in place; any other URL first pops the back stack and then
                // opens externally.
                if (url.toLowerCase().indexOf(((app.account.WebPageFragment) this.owner).getHolderAsTheme().getCustomization().getCustDomain().toLowerCase()) != -1) {
                    return false;
                }
                ((app.account.WebPageFragment) this.owner).getFragmentManager().popBackStack();
                Uri externalUri = Uri.parse(url);
                ((app.account.WebPageFragment) this.owner).startActivity(new Intent("android.intent.action.VIEW", externalUri));
                return true;
            case 3:
                // TextUtils.isEmpty covers both null and empty, so without a domain every link
                // leaves the app.
                if (TextUtils.isEmpty(((WebViewFragment) this.owner).getAppInstance().getVariableStore().getCustDomain()) || url.toLowerCase().indexOf(((WebViewFragment) this.owner).getAppInstance().getVariableStore().getCustDomain().toLowerCase()) == -1) {
                    Uri viewUri = Uri.parse(url);
                    ((WebViewFragment) this.owner).startActivity(new Intent("android.intent.action.VIEW", viewUri));
                    // Pops everything above this fragment, then the fragment itself
                    while (true) {
                        Reference<FragmentHost> reference = ((WebViewFragment) this.owner).hostRef;
                        if ((reference != null ? (FragmentHost) reference.get() : null).getTopFragment() == ((WebViewFragment) this.owner)) {
                            ((WebViewFragment) this.owner).getFragmentManager().popBackStack();
                            return true;
                        }
                        ((WebViewFragment) this.owner).getFragmentManager().popBackStack();
                    }
                } else {
                    return false;
                }
            default:
                // A null custom domain sends every link to a new app.account.WebPageFragment.
                if (((ContentDetailView) target).dataService.getCustomization().getCustDomain() != null && url.toLowerCase().indexOf(((ContentDetailView) this.owner).dataService.getCustomization().getCustDomain().toLowerCase()) > -1) {
                    return false;
                }
                ((RootActivity) ((ContentDetailView) this.owner).getContext()).addFragmentByTag(new app.account.WebPageFragment(url), app.account.WebPageFragment.class.getName());
                return true;
        }
    }
}
