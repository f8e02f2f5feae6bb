package com.galdador.newone.android;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import app.support.DbLock;

import app.contents.AttrIds;

/**
 * Horizontal pager that lays its children side by side and snaps to a whole page after a drag or
 * fling.
 */
public class CustomFlipper extends ViewGroup
{
	public DbLock listener;
	public final Scroller scroller;
    public VelocityTracker velocityTracker;						// used for velocity tracking	
    /**
     * Measured in pixels per second, matching computeCurrentVelocity(1000).
     */
    private static final int SNAP_VELOCITY = 500;					// the velocity that with the user has to move the finger to scroll to the next panel automatically
    public int currentScrollX = 0;									// the current x position relative to the panels
	public int currentPage = 0;									// the current panel on display
	public float lastTouchX;
	public int touchSlop = 0;
	/**
	 * Holds one of STATE_IDLE, STATE_TOUCH_SCROLL or STATE_DISABLE.
	 */
	public int touchState = 1;
    private static final int STATE_IDLE = 1;
    private static final int STATE_TOUCH_SCROLL = 2;
    private static final int STATE_DISABLE = 3;

	public CustomFlipper(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		// create the scroller
        scroller = new Scroller(context);
        
        // initialize the touch slop
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        // get the initial view to display
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, AttrIds.customFlipper);
       	// Index 0 is the first entry of AttrIds.customFlipper, and it defaults to page 0.
       	currentPage = typedArray.getInteger(0, 0);
	}

	@Override
	public final void setEnabled(boolean enabled)
	{
		// When disabled, touches are no longer intercepted, but onTouchEvent still snaps on
		// ACTION_UP.
		touchState = enabled ? STATE_IDLE : STATE_DISABLE;
	}

	@Override
    public final void computeScroll() {
        // see if the scroller has changed
        if (scroller.computeScrollOffset()) {
            // scroller has a valid x so set the scrolling to the scrollers x
            currentScrollX = scroller.getCurrX();
            scrollTo(currentScrollX, 0);
            // Keeps redrawing until the scroller is done, which drives the animation frame by
            // frame.
            postInvalidate();
        }
    }
	
	@Override
    public final void onLayout(boolean changed, int l, int t, int r, int b)
	{
		int childCount = getChildCount();
		int childLeft = 0;
		
		for (int i = 0; i < childCount; i++)
		{
			final View child = getChildAt(i);
			if (child.getVisibility() != View.GONE)
			{
				int childWidth = child.getMeasuredWidth();
				// Children are placed left to right. GONE children take no space, so page indexes
				// skip them.
				child.layout(childLeft, 0, childLeft+childWidth, child.getMeasuredHeight());
				childLeft += childWidth;
			}
		}
    }

	@Override
	public final void onMeasure(int wMS, int hMS)
	{
		super.onMeasure(wMS, hMS);
        int wMSize = MeasureSpec.getSize(wMS);
        int wMMode = MeasureSpec.getMode(wMS);

        int childCount = getChildCount();
		for (int i = 0; i < childCount; i++)
		{
			// Each child receives this view's own spec, so every page is as wide as the flipper;
			// this matches page * width scrolling.
			getChildAt(i).measure(wMS, hMS);
		}

		// scroll the view to the current page
        scrollTo(currentPage * wMSize, 0);
	}

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev)
    {
    	if (touchState == STATE_DISABLE) return false;
    	
    	/* 
         * If we are doing ACTION_MOVE and a child had received the event,
         * let's intercept it so that I could handle the touch myself
         */
    	if (ev.getAction() == MotionEvent.ACTION_MOVE && touchState != STATE_IDLE)
        {
            // Once a drag has started, later move events are taken from the children.
            return true;
        }
        
        boolean xMoved = false;
        switch (ev.getAction())
        {
        	case MotionEvent.ACTION_DOWN:
        		lastTouchX = ev.getX();
        		// A touch that lands during an animation counts as a drag right away.
        		touchState = scroller.isFinished() ? STATE_IDLE : STATE_TOUCH_SCROLL;
        		break;
        		
        	case MotionEvent.ACTION_MOVE:
        		// check if a significant change in the x position has occurred
        		int xDiff = (int) Math.abs(ev.getX() - lastTouchX);
        		// Movement within the system touch slop is treated as a tap and left to the child.
        		xMoved = (xDiff > touchSlop);
        		
        		// if a touch slap was performed and we are in the IDLE state start dragging
        		if (xMoved)
        		{
        			touchState = STATE_TOUCH_SCROLL;
        		}
        		break;
        	case MotionEvent.ACTION_CANCEL:
        	case MotionEvent.ACTION_UP:
        		touchState = STATE_IDLE;
        }
        
        return (touchState != STATE_IDLE);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev)
    {
        if (velocityTracker == null)
        {
        	velocityTracker = VelocityTracker.obtain();
        }
       	velocityTracker.addMovement(ev);
        
    	// get the type of event to handle it
        switch (ev.getAction())
        {
	        case MotionEvent.ACTION_DOWN:
	        
	            // start by stopping the scroller whatever happens
	            if (!scroller.isFinished())
	            {
	                scroller.abortAnimation();
	            }

	            // update the last touch position
	            lastTouchX = ev.getX();
	            break;

	        case MotionEvent.ACTION_MOVE:
	            // The content follows the finger, kept between the first and the last page.
	            int scrollX = getScrollX() + (int) (lastTouchX - ev.getX());
	            scrollTo(Math.max(0, Math.min(scrollX, (getChildCount() - 1) * getWidth())), 0);
	            lastTouchX = ev.getX();
				break;
	
	        case MotionEvent.ACTION_UP:
	
	            // work out a velocity using the velocity tracker
	            VelocityTracker velocityTracker = this.velocityTracker;
	            // 1000 makes the velocity units pixels per second.
	            velocityTracker.computeCurrentVelocity(1000);
	            float velocityX = velocityTracker.getXVelocity();
	
	            // SNAP_VELOCITY controls how fast a fling has to be in order for it to work. If the speed
	            // is under SNAP_VELOCITY then we just snap to the nearest page
	            if (velocityX > SNAP_VELOCITY && currentPage > 0)
	            {
	                // TO THE LEFT FLING
	                scrollToPage(currentPage - 1);
	            }
	            else if (velocityX < -SNAP_VELOCITY && currentPage < (getChildCount() - 1))
	            {
	                // TO THE RIGHT FLING
	                scrollToPage(currentPage + 1);
	            }
	            else
	            {
	                // nothing much was happening so just snap back
	                int width = getWidth();
	                // Rounds to the nearest page. For example, width 480 and scrollX 300 give
	                // (300+240)/480 = 1. A width of 0 would divide by zero.
	                int whichScreen = (currentScrollX + (width / 2)) / width;
	
	                scrollToPage(whichScreen);
	            }
	
	            if (this.velocityTracker != null)
	            {
	                // The tracker is returned to the pool at the end of each gesture; the next
	                // touch obtains a new one.
	                this.velocityTracker.recycle();
	                this.velocityTracker = null;
	            }
	
	            touchState = STATE_IDLE;
	            break;
	
	        case MotionEvent.ACTION_CANCEL:
	        	touchState = STATE_IDLE;
        }
        
        // save the last set currentScrollX
        currentScrollX = getScrollX();

        // Returns false, so this view does not claim the event stream here; dragging relies on
        // interception.
        return false;
	}

    public final void scrollToPage(int page)
    {
        currentPage = page;

        int newX = page * getWidth();
        int delta = newX - currentScrollX;
        // The duration is half the distance in milliseconds, so 480 pixels takes 240 ms.
        scroller.startScroll(currentScrollX, 0, delta, 0, Math.abs(delta) / 2);

		if (listener != null)
        {
        	listener.getClass();
		}
        
        // Starts the redraw that leads to computeScroll.
        invalidate();
    }

}
