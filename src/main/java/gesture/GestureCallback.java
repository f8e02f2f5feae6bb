package gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.libs.framworks.BaseActivity;

import java.lang.ref.WeakReference;

/**
 * Gesture listener of BaseActivity: hands every gesture to the activity's own callbacks; once the
 * activity is gone, gestures are not consumed.
 */
public class GestureCallback implements GestureDetector.OnGestureListener,
		GestureDetector.OnDoubleTapListener {
	public WeakReference<BaseActivity> activityRef;

	public GestureCallback() {
	}

	private BaseActivity activity() {
		return activityRef == null ? null : activityRef.get();
	}

	@Override
	public boolean onDown(MotionEvent e) {
		BaseActivity activity = activity();
		return activity != null && activity.onDown(e);
	}

	@Override
	public void onShowPress(MotionEvent e) {
		BaseActivity activity = activity();
		if (activity != null)
			activity.onShowPress(e);
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		BaseActivity activity = activity();
		return activity != null && activity.onSingleTapUp(e);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		BaseActivity activity = activity();
		return activity != null && activity.onScroll(e1, e2, distanceX, distanceY);
	}

	@Override
	public void onLongPress(MotionEvent e) {
		BaseActivity activity = activity();
		if (activity != null)
			activity.onLongPress(e);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		BaseActivity activity = activity();
		return activity != null && activity.onFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		BaseActivity activity = activity();
		return activity != null && activity.onSingleTapConfirmed(e);
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		BaseActivity activity = activity();
		return activity != null && activity.onDoubleTap(e);
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		BaseActivity activity = activity();
		return activity != null && activity.onDoubleTapEvent(e);
	}
}
