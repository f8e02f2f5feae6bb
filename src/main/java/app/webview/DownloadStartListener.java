/*
 * Turns a WebView download into an ACTION_VIEW intent for the download URL so another app handles
 * it, after dismissing the client's progress dialog. Only the URL is used; user agent,
 * disposition, MIME type and length are ignored. If no app can take the intent, the exception is
 * swallowed and nothing happens.
 */
package app.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.galdador.android.activity.LaunchSlpashBW2017;

public final class DownloadStartListener implements DownloadListener {
 public final DialogHolder webViewClient;
 public final Activity activity;
 
 public DownloadStartListener(DialogHolder webViewClient, LaunchSlpashBW2017 activity) {
  this.webViewClient = webViewClient;
  this.activity = activity;
 }
 
 @Override
 public final void onDownloadStart(String downloadUrl, String userAgent, String contentDisposition, String mimeType, long
   contentLength) {
  this.webViewClient.dismissProgress();
  final Context context = activity;
  try {
   Intent webIntent = new Intent(Intent.ACTION_VIEW);
   webIntent.setData(Uri.parse(downloadUrl));
   context.startActivity(webIntent);
  } catch (Exception e) {
  }
 }
}
