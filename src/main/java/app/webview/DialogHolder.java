/*
 * Drives page loading for a WebView owned by a LaunchSlpashBW2017 activity. Each page start builds
 * a progress dialog if none exists and posts a DispatchTask timeout 30 seconds later; each page
 * finish removes that timeout and dismisses the dialog. Load errors and main-frame HTTP errors
 * replace the content with the privacy alert string, and SSL errors show a dialog that can only
 * cancel the load. Every navigation is handed to the listener's handleUrlLoading instead of being
 * loaded here. The activity, webView and listener fields must be set first, and listener must be a
 * LaunchSlpashBW2017.
 */
package app.webview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Handler;
import android.view.LayoutInflater;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import com.galdador.android.activity.LaunchSlpashBW2017;
import browser.DialogOwner;
import com.galdador.businessweek.reader.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.contents.DispatchTask;

public final class DialogHolder extends WebViewClient {
 /**
  * Created with the Looper of the thread that first initialises this class, so that thread needs a
  * Looper.
  */
 public final static Handler handler = new Handler();
 public final static int timeoutMillis = 30000;
 /**
  * Static, so shared by all instances; it holds only the most recently posted timeout, which
  * onPageFinished removes.
  */
 public static DispatchTask timeoutTask;
 public DialogOwner listener;
 public AlertDialog progressDialog;
 public Activity activity;
 public WebView webView;
 
 /**
  * Nulls the field after dismissing so the next page start builds a new dialog; any exception from
  * dismiss is ignored.
  */
 public final void dismissProgress() {
  try {
   if (progressDialog != null) {
    progressDialog.dismiss();
    progressDialog = null;
   }
  } catch (Exception e) {
  }
 }
 
 @Override
 public final void onLoadResource(WebView webView, String url) {
  super.onLoadResource(webView, url);
 }
 
 @Override
 public final void onPageFinished(WebView webView, String url) {
  super.onPageFinished(webView, url);
  // Uses the webView field rather than the parameter, resetting its layer type once a page
  // finishes.
  this.webView.setLayerType(WebView.LAYER_TYPE_NONE, null);
  if (handler != null && timeoutTask != null) {
   // Removing the pending timeout keeps it from running after a load has completed.
   handler.removeCallbacks(timeoutTask);
  }
  dismissProgress();
 }
 
 @Override
 public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
  super.onPageStarted(webView, url, favicon);
  Activity activity = this.activity;
  try {
   // Built only while the field is null, so one dialog is reused until dismissProgress clears it;
   // a failure here is ignored and the timeout is still posted.
   if (progressDialog == null) {
    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity, R.style.CustomDialog);
    LayoutInflater inflater = activity.getLayoutInflater();
    dialogBuilder.setView(inflater.inflate(R.layout.layout_progress, null));
    progressDialog = dialogBuilder.create();
   }
  } catch (Exception e) {
  }
  // DispatchTask type 3 receives this client and the loading view, and runs after timeoutMillis
  // (30000 ms).
  timeoutTask = new DispatchTask(3, this, webView, false);
  handler.postDelayed(timeoutTask, timeoutMillis);
 }
 
 @Override
 public final void onReceivedError(final WebView webView, int errorCode, String description, String failingUrl) {
  LaunchSlpashBW2017 listener = (LaunchSlpashBW2017) this.listener;
  // Loads the alert into the listener's own webView, not necessarily the view that reported the
  // error, with an empty base URL.
  listener.webView.loadDataWithBaseURL("", listener.getString(R.string.privacy_alert), "text/html", "UTF-8", "");
 }
 
 @Override
 public final void onReceivedHttpError(final WebView view, WebResourceRequest request, final WebResourceResponse resourceResponse) {
  final Uri requestUri = request.getUrl();
  final String schema = requestUri.getScheme();
  final String host = requestUri.getHost();
  final String url = requestUri.toString();
  // Shows the alert only for a main-frame error.
  if (request.isForMainFrame()) {
   resourceResponse.getStatusCode();
   resourceResponse.getStatusCode();
   // Same replacement as onReceivedError, using the listener's webView.
   final LaunchSlpashBW2017 listener = (LaunchSlpashBW2017) this.listener;
   listener.webView.loadDataWithBaseURL("", listener.getString(R.string.privacy_alert), "text/html", "UTF-8", "");
  } else {
   // a failed request of a sub resource is ignored
   resourceResponse.getStatusCode();
   resourceResponse.getReasonPhrase();
  }
 }
 
 @Override
 public final void onReceivedSslError(WebView view, final SslErrorHandler handler, final SslError err) {
  // The activity must be set, since its strings and the dialog come from it.
  final Context context = activity;
  String message = null;
  
  SslCertificate cert = err.getCertificate();
  
  Date date;
  SimpleDateFormat sdf;
  // Every case ends as this header, an optional cause string, one detail message, then the skip
  // text. Date-invalid, invalid and unknown errors add only a resource message; the others add a
  // cause string plus a certificate detail.
  StringBuffer sb = new StringBuffer("The site's certification is NOT valid. Connection was disconnected.\n\nError:\n");
  switch (err.getPrimaryError()) {
   case SslError.SSL_DATE_INVALID:
    message = context.getString(R.string.ssl_date_invalid);
    break;
  
   case SslError.SSL_EXPIRED:
    sb.append(context.getString(R.string.ssl_expired));
    date = cert.getValidNotAfterDate();
    // Formats the not-after date as yyyy/MM/dd HH:mm:ss in the default locale and time zone.
    sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    message = sdf.format(date);
    break;
  
   case SslError.SSL_IDMISMATCH:
    sb.append(context.getString(R.string.ssl_idmismatch));
    // The detail is the common name the certificate was issued to.
    message = cert.getIssuedTo().getCName();
    break;
  
   case SslError.SSL_INVALID:
    message = context.getString(R.string.ssl_invalid);
    break;
  
   case SslError.SSL_NOTYETVALID:
    sb.append(context.getString(R.string.ssl_notyetvalid));
    date = cert.getValidNotBeforeDate();
    sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    message = sdf.format(date);
    break;
  
   case SslError.SSL_UNTRUSTED:
    sb.append(context.getString(R.string.ssl_untrusted));
    // The detail is the issuer's distinguished name.
    message = cert.getIssuedBy().getDName();
    break;
  
   default:
    message = context.getString(R.string.ssl_cert_invalid);
    break;
  }
  sb.append(message);
  sb.append(context.getString(R.string.ssl_skip));
  
  // The only button is negative and cancels the load through SslDialogClickListener action 1;
  // setCancelable(false) keeps back presses and outside touches from dismissing it without a
  // choice.
  AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
  dialogBuilder.setMessage(sb.toString());
  dialogBuilder.setNegativeButton("cancel", new SslDialogClickListener(handler, 1));
  dialogBuilder.setCancelable(false);
  try {
   dialogBuilder.create().show();
  } catch (Exception e) {
   // If the dialog cannot be shown, the load is cancelled so the error handler is still answered.
   handler.cancel();
  }
 }
 
 @Override
 public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
  final Uri requestUri = request.getUrl();
  final String schema = requestUri.getScheme();
  final String host = requestUri.getHost();
  final String url1 = requestUri.toString();
  final DialogOwner listener = this.listener;
  // Returning true for every request stops the WebView from loading it itself; with no listener
  // the navigation just does nothing.
  if (listener != null) {
   ((LaunchSlpashBW2017) listener).handleUrlLoading(webView, url1);
  }
  return true;
 }
 
 /**
  * Older string-based overload with the same handling: the raw URL string goes to the listener and
  * nothing loads here.
  */
 @Override
 public final boolean shouldOverrideUrlLoading(WebView webView, String data) {
  final Uri url = Uri.parse(data);
  final String schema = url.getScheme();
  final String host = url.getHost();
  final DialogOwner listener = this.listener;
  if (listener != null) {
   ((LaunchSlpashBW2017) listener).handleUrlLoading(webView, data);
  }
  return true;
 }
}
