package app.gestures;

import android.view.GestureDetector;
import android.view.MotionEvent;

import app.content2.SwipeTouchListener;

/**
 * Gesture listener whose owner is chosen by kind:
 * 2 = the SwipeLayout root of a BaseSpeechFragment (its swipes and taps are sorted by
 *     SwipeLayout.handleTouch itself, so the detector only has to see the events and consumes none);
 * 3 = a SwipeTouchListener, which gets flings and single taps through onFling/onSingleTap.
 */
public class GestureCallback extends GestureDetector.SimpleOnGestureListener {
	public final Object target;
	public final int kind;

	public GestureCallback(Object target, int kind) {
		this.target = target;
		this.kind = kind;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		switch (kind) {
			case 3:
				return ((SwipeTouchListener) target).onFling(e1, e2, velocityX);
			case 2:
			default:
				return false;
		}
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		switch (kind) {
			case 3:
				return ((SwipeTouchListener) target).onSingleTap();
			case 2:
			default:
				return false;
		}
	}

}
