package app.ui.handlers;

import android.view.View;

/**
 * Layout changes of the rows of the slide-in settings panel (ui.phone.Settings): a row that is
 * laid out again is redrawn, so its pressed state shows at its new place.
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {

	@Override
	public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
			int oldRight, int oldBottom) {
		if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
			v.invalidate();
		}
	}
}
