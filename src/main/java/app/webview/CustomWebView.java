/*
 * WebView that swaps the text-selection action menu for its own titles. Both startActionMode
 * overloads pass the new mode to populateActionMenu, which fills the menu from menuItems, attaches
 * a SelectionMenuClickListener to each entry and stores the mode so the listener can finish it.
 * getContentHeight caches the scroll range.
 */
package app.webview;

import android.content.Context;
import android.graphics.Canvas;
import android.view.ActionMode;
import android.view.Menu;
import android.webkit.WebView;

import java.util.ArrayList;

public final class CustomWebView extends WebView {
 /**
  * Titles read as CharSequence; must be set before a non-null action mode starts, since
  * populateActionMenu iterates it.
  */
 public ArrayList menuItems;
 public ActionMode actionMode;
 
 public CustomWebView(Context context) {
  super(context);
 }
 
 public final void populateActionMenu(ActionMode mode) {
  if (mode != null) {
   Menu menu = mode.getMenu();
   actionMode = mode;
   menu.clear();
   for (int i = 0; i < menuItems.size(); ++i) {
    CharSequence menuItem = (CharSequence) menuItems.get(i);
    menu.add(menuItem);
   }
   // Runs over the menu itself, so every entry gets a listener.
   for (int i = 0; i < menu.size(); ++i) {
    menu.getItem(i).setOnMenuItemClickListener(new SelectionMenuClickListener(this));
   }
  }
  actionMode = mode;
 }
 
 public int cachedContentHeight = 0;
 
 @Override
 public final int getContentHeight() {
  // Zero means not yet measured, so a zero range is measured again on each call; a non-zero value
  // never refreshes.
  if (cachedContentHeight == 0) {
   cachedContentHeight = computeVerticalScrollRange();
  }
  return cachedContentHeight;
 }
 
 @Override
 public final void onDraw(Canvas canvas) {
  super.onDraw(canvas);
 }
 
 @Override
 public final ActionMode startActionMode(ActionMode.Callback callback) {
  ActionMode mode = super.startActionMode(callback);
  populateActionMenu(mode);
  return mode;
 }
 
 @Override
 public final ActionMode startActionMode(ActionMode.Callback callback, int type) {
  ActionMode mode = super.startActionMode(callback, type);
  populateActionMenu(mode);
  return mode;
 }
}
