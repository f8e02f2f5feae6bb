package com.galdador.logger.Utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

public class MyPopupWindow extends PopupWindow {

	public MyPopupWindow(Context context) {
		super(context);
	}

	/**
	 * Shows the popup below the anchor, positioned from the anchor's location in its window
	 */
	public void showAsDropDown(View anchor, int xoff, int yoff) {
		int location[] = new int[2];
		anchor.getLocationInWindow(location);
		int x = location[0];
		int y = location[1];
		showAtLocation(anchor, Gravity.NO_GRAVITY, x + xoff, y + anchor.getHeight() + yoff);
	}
}
