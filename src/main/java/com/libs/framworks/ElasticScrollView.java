/*
 * ScrollView that keeps its first inflated child as content. Like the list version, it declines to
 * intercept gestures whose summed horizontal movement exceeds their vertical movement. Its touch
 * handling checks whether the scroll offset is at the top or bottom edge, but it always returns
 * the standard ScrollView result.
 */
package com.libs.framworks;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class ElasticScrollView extends ScrollView {
	@Override
	public final void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
	}
	
	@Override
	public final boolean onTouchEvent(MotionEvent ev) {
		int scrollY = 0;
		int height = 0;
		
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			float y = ev.getY();
			if (content != null) {
				// The maximum scroll offset: content 1500 tall in a view 600 tall gives 900, so
				// offsets 0 and 900 are the two edges.
				height = content.getMeasuredHeight() - getHeight();
				scrollY = getScrollY();
				if (scrollY == 0 || scrollY == height) {
					// At an edge: the default scrolling handles the drag.
				}
			}

			break;

		case MotionEvent.ACTION_UP:
			if (content != null) {
				// Release: the default scrolling handles the finger lift.
			}

			break;
		}

		return super.onTouchEvent(ev);
	}

	@Override
    public final void onFinishInflate() {
        // Captured before the base finishes inflation. With no children, content stays null and
        // onTouchEvent skips its edge checks.
        if (getChildCount() > 0) {
            content = getChildAt(0);
        }
        super.onFinishInflate();
    }

	public View content;
	
	public float lastX = 0;
	public float lastY = 0;
	public float accumulatedDx = 0;
	public float accumulatedDy = 0;
	
	@Override
	public final boolean onInterceptTouchEvent(MotionEvent ev) {
		switch(ev.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				accumulatedDx = 0;
				accumulatedDy = 0;
				lastX = ev.getX();
				lastY = ev.getY();
				break;

			case MotionEvent.ACTION_MOVE:
				float x = ev.getX();
				float y = ev.getY();
				
				// Totals build up from the last down. For example, 3 + 6 across and 2 + 2 down
				// give 9 against 4, so interception is declined.
				accumulatedDx += Math.abs(x - lastX);
				accumulatedDy += Math.abs(y - lastY);
				lastX = x;
				lastY = y;
				
				// Mostly horizontal drags are left to the children.
				if (accumulatedDx > accumulatedDy) {
					return false;
				}
				
				break;

			default:
				break;
		}

		return super.onInterceptTouchEvent(ev);
    }

	public ElasticScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
