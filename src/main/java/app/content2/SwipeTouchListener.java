package app.content2;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.galdador.logger.Utils.Utils;

import app.gestures.GestureCallback;

public abstract class SwipeTouchListener implements View.OnTouchListener {

	public float downX;
	public float downY;

	public Boolean pinching;
	/**
	 * Both flags start false; pinching is set before swiping is assigned.
	 */
	public Boolean swiping = pinching = false;

	public final View view;
	public final GestureDetector gestureDetector;

	public SwipeTouchListener(final View view) {
		super();
		this.view = view;
		// The view is made long-clickable so that it keeps receiving the move and up events of a
		// gesture.
		view.setLongClickable(true);
		gestureDetector = new GestureDetector(view.getContext(), new GestureCallback(this, 3));
	}

	public static float spacing(final MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt((x * x) + (y * y));
	}

	/**
	 * Method called on touch cancel
	 */
	public void onTouchCancel() {
		// Do nothing. User may override.
	}

	/**
	 * Method called on touch down
	 */
	public void onTouchDown() {
		// Do nothing. User may override.
	}
	
	/**
	 * Method called on move
	 */
	public void onMove(float x, float y, float curX, float curY) {
		return;
	}
	
	/**
	 * Method called on swipe start
	 */
	public void onSwipeStart() {
		return;
	}

	/**
	 * Method called on fling
	 */
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX) {
		return false;
	}

	/**
	 * Method called on single tap
	 */
	public boolean onSingleTap() {
		return false;
	}

	/**
	 * Method called on swipe left
	 *
	 * @return true to consume event, false otherwise
	 */
	public Boolean onSwipeLeft() {
		return false;
	}

	/**
	 * Method called on swipe right
	 *
	 * @return true to consume event, false otherwise
	 */
	public Boolean onSwipeRight() {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {

		Boolean isUsed = false;
		Boolean handled = false;

		int action = ev.getAction() & MotionEvent.ACTION_MASK;
		switch (action) {

		case MotionEvent.ACTION_DOWN:
			onTouchDown();
			swiping = true;
			downX = ev.getX();
			downY = ev.getY();

			break;
		
		case MotionEvent.ACTION_POINTER_DOWN:
			if (ev.getPointerCount() == 2) {
				float distance = spacing(ev);
				if (distance > 10f) {
					pinching = true;
				}
			}
			break;

		case MotionEvent.ACTION_MOVE:

			if (ev.getPointerCount() == 1) {
				// The arguments are passed in the order start x, current x, start y, current y,
				// which is not the order of onMove's parameter names.
				onMove(downX, ev.getX(), downY, ev.getY());
			} else if(ev.getPointerCount() == 2) {
				if (pinching) {
					spacing(ev);
				}
			}

			if (downX < 0 || downX < 0) {
				swiping = true;
				downX = ev.getX();
				downY = ev.getY();
			}
			
			break;

		case MotionEvent.ACTION_POINTER_UP:
			if (pinching) {
				spacing(ev);
			}
			pinching = swiping = false;
			break;
		
		case MotionEvent.ACTION_UP:

			if (swiping) {
				onSwipeStart();		

				float downDiffX = (ev.getX() - downX) / Utils.getDeviceDensity();
				float downDiffY = (ev.getY() - downY) / Utils.getDeviceDensity();
				
				if(Math.abs(downDiffX) > 25 || Math.abs(downDiffY) > 25)
				{
					// Swipes starting near the screen edges are ignored here and are left to the
					// gesture detector.
					if(downX < Utils.getWindowSize().x * 0.1 || downX > Utils.getWindowSize().x * 0.9 || downY < Utils.getWindowSize().y * 0.05 || downY > Utils.getWindowSize().y * 0.95) {
						// swipes starting at the screen edge are not handled
					} else {
						// A swipe counts as left or right only when the horizontal move beats the
						// vertical one by more than 20 dp.
						if (Math.abs(downDiffX) > Math.abs(downDiffY) && Math.abs(downDiffX) - Math.abs(downDiffY) > 20) {
							if(downDiffX > 0) {
								handled = onSwipeRight();
							} else {
								handled = onSwipeLeft();
							}
						}
					}
				}
			}

			swiping = false;
			downX = -1f;
			downY = -1f;
			break;

		case MotionEvent.ACTION_CANCEL:

			onTouchCancel(); 
			
			swiping = false;
			downX = -1f;
			downY = -1f;
			
			break;
		}

		// The event is consumed if the gesture detector used it or a swipe callback returned true.
		isUsed |= gestureDetector.onTouchEvent(ev) || handled;
		return isUsed;
	}

}//class
