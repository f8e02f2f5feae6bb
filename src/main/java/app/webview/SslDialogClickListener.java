/*
 * Resolves a pending SSL error when a dialog button is clicked, whichever button it was: action 0
 * or 2 proceeds with the load, while 1 and any other value cancel it.
 */
package app.webview;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

public final class SslDialogClickListener implements DialogInterface.OnClickListener {
 public final int action;
 public final SslErrorHandler handler;
 
 public SslDialogClickListener(SslErrorHandler handler, int action) {
  this.action = action;
  this.handler = handler;
 }
 
 @Override
 public final void onClick(final DialogInterface dialog, final int which) {
  switch (action) {
   case 0:
    handler.proceed();
    break;
   case 1:
    handler.cancel();
    break;
   case 2:
    handler.proceed();
    break;
   default:
    handler.cancel();
    break;
  }
 }
}
