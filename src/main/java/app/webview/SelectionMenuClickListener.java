/*
 * Handles a click on a custom selection-menu entry by running JavaScript that reads the page's
 * current text selection and passes it, with the entry's title, to JSInterface.callback, then ends
 * the web view's action mode.
 */
package app.webview;

import android.view.ActionMode;
import android.view.MenuItem;

public final class SelectionMenuClickListener implements MenuItem.OnMenuItemClickListener {
 public final CustomWebView webView;
 
 public SelectionMenuClickListener(CustomWebView webView) {
  this.webView = webView;
 }
 
 @Override
 public final boolean onMenuItemClick(MenuItem item) {
  String title = (String) item.getTitle();
  CustomWebView webView = this.webView;
  // JSONObject.quote turns the title into a valid JavaScript string literal even when it holds
  // quotes or backslashes. The script calls jQuery's $ and a JSInterface object, so both must
  // exist in the page; a caret-only selection yields an empty string.
  webView.evaluateJavascript("javascript:function getSelected() {var text = '';if (window.getSelection && window.getSelection().toString() && $(window.getSelection()).attr('type') != 'Caret') {text = window.getSelection();return text;} else if (document.getSelection && document.getSelection().toString() && $(document.getSelection()).attr('type') != 'Caret') {text = document.getSelection();return text;} else {var selection = document.selection && document.selection.createRange();if (!(typeof selection === 'undefined') && selection.text && selection.text.toString()) {text = selection.text;}}return text;}JSInterface.callback(String(getSelected()), " + org.json.JSONObject.quote(title) + ");",
    null);
  // Nulling the field after finish means a later click does not finish a mode that has already
  // ended.
  if (webView.actionMode != null) {
   webView.actionMode.finish();
   webView.actionMode = null;
  }
  return true;
 }
}
