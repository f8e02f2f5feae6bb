/*
 * Consumes every long click by returning true, so the view's default long-press handling does not
 * run; every mode behaves alike.
 */
package app.webview;

import android.view.View;

public final class ConsumeLongClickListener implements View.OnLongClickListener {
 public final int mode;
 
 public ConsumeLongClickListener(int mode) {
  this.mode = mode;
 }
 
 @Override
 public final boolean onLongClick(View view) {
  switch (mode) {
   default:
    break;
  }
  return true;
 }
}
