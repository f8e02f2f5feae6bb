/*
 * ListView that installs an ElasticScrollListener on itself and tracks touch state. onTouchEvent
 * records the last touch Y and onOverScrolled sets overScrolled, while every touch event still
 * reaches the standard ListView handler. onInterceptTouchEvent sums absolute X and Y movement
 * since the last down and stops intercepting once horizontal movement exceeds vertical, so
 * sideways swipes stay with the child views.
 */
package com.libs.framworks;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import app.content2.ElasticScrollListener;

public class ElasticListView extends ListView {
    @Override
	public final void onOverScrolled(int scrollX, int scrollY, final boolean clampedX, boolean clampedY) {
        overScrolled = true;
    }

	@Override
	public final void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    }

    @Override
	public final boolean onTouchEvent(MotionEvent ev) {
    	if (enabled) {
	        switch (ev.getAction()) {
	            case MotionEvent.ACTION_DOWN:
	                lastTouchY = ev.getY();
	                break;
	
	            case MotionEvent.ACTION_MOVE:
	                float y = ev.getY();
	
	                if (lastTouchY == 0) {
	                    lastTouchY = y;
	                }
	
	                lastTouchY = y;
	
	                if (overScrolled) {
	                    int end = getChildCount() - 1;
	                }
	
	                break;
	
	            case MotionEvent.ACTION_UP:
	                // Zero marks that no touch is in progress; a move that arrives while the value
	                // is zero seeds it from the current Y.
	                lastTouchY = 0;
	
	                break;
	        }
    	}

    	return super.onTouchEvent(ev);
    }

    public final boolean enabled = true;
    public boolean overScrolled = false;
    public float lastTouchY = 0;

    public ElasticListView(Context context, AttributeSet attrs) {
    	super(context, attrs);
    	
    	setOnScrollListener(new ElasticScrollListener(this));
    }

    public float lastX = 0;
    public float lastY = 0;
    public float accumulatedDx = 0;
    public float accumulatedDy = 0;
    
	@Override
	public final boolean onInterceptTouchEvent(MotionEvent ev) {
		switch(ev.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				// Totals restart on each down, so only the current gesture decides interception.
				accumulatedDx = 0;
				accumulatedDy = 0;
				lastX = ev.getX();
				lastY = ev.getY();
				break;

			case MotionEvent.ACTION_MOVE:
				float x = ev.getX();
				float y = ev.getY();
				
				// Example: moves of (5, 2) and then (4, 1) total 9 across against 3 down, so the
				// second move returns false. Equal totals fall through to the default handling.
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
}
