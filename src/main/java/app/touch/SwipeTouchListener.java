package app.touch;

import android.view.MotionEvent;
import android.view.View;

import app.content.ArticleFragment;

/**
 * Touch listener that ArticleFragment.setAdVisible puts on the article's scroll view. While the
 * ad strip is not hidden (adHidden false), the end of a touch shows an ad that CallbackTask kind
 * 6 left pending because its layout was not visible yet. Touches are never consumed, so the
 * scroll view still scrolls.
 */
public final class SwipeTouchListener implements View.OnTouchListener {
	public final ArticleFragment fragment;
	public final Boolean adHidden;

	public SwipeTouchListener(ArticleFragment fragment, Boolean adHidden) {
		this.fragment = fragment;
		this.adHidden = adHidden;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_UP && !Boolean.TRUE.equals(adHidden) && fragment.adPendingShow) {
			fragment.adPendingShow = false;
			if (fragment.adLayout != null) {
				fragment.adLayout.setVisibility(View.VISIBLE);
				fragment.adHidden = false;
			}
		}
		return false;
	}
}
