package com.galdador.newone.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import app.reader.FacebookCallback;
import app.tasks.IndexListener;

/**
 * A horizontal pager: its children are pages side by side, one page wide each; a swipe (or a fling)
 * scrolls to the next or previous page and snaps. The page now on screen is told to pageListener
 * (SectionAdd2) and pageChangeListener (Content1).
 */
public class HorizontalPager extends ViewGroup {

	private static final int SNAP_VELOCITY = 1000;

	public IndexListener pageListener;
	public FacebookCallback pageChangeListener;
	public int currentPage;
	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private float lastMotionX;
	private float downX;
	private boolean dragging;
	private int touchSlop;

	public HorizontalPager(Context context) {
		super(context);
		init();
	}

	public HorizontalPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/** Resets the pager to its first page. */
	public void init() {
		if (scroller == null) {
			scroller = new Scroller(getContext());
			touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		}
		currentPage = 0;
		scrollTo(0, 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.getMode(heightMeasureSpec)));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				int w = child.getMeasuredWidth();
				child.layout(left, 0, left + w, child.getMeasuredHeight());
				left += w;
			}
		}
		if (changed) {
			scrollTo(currentPage * getWidth(), 0);
		}
	}

	@Override
	public void computeScroll() {
		if (scroller != null && scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = lastMotionX = ev.getX();
				dragging = !scroller.isFinished();
				break;
			case MotionEvent.ACTION_MOVE:
				if (Math.abs(ev.getX() - downX) > touchSlop) {
					dragging = true;
				}
				break;
			default:
				dragging = false;
				break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (!scroller.isFinished()) {
					scroller.abortAnimation();
				}
				lastMotionX = ev.getX();
				break;
			case MotionEvent.ACTION_MOVE: {
				int dx = (int) (lastMotionX - ev.getX());
				lastMotionX = ev.getX();
				int max = Math.max(0, (getChildCount() - 1) * getWidth());
				int x = Math.max(0, Math.min(max, getScrollX() + dx));
				scrollTo(x, 0);
				break;
			}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL: {
				velocityTracker.computeCurrentVelocity(1000);
				int velocity = (int) velocityTracker.getXVelocity();
				if (velocity > SNAP_VELOCITY && currentPage > 0) {
					snapToPage(currentPage - 1);
				} else if (velocity < -SNAP_VELOCITY && currentPage < getChildCount() - 1) {
					snapToPage(currentPage + 1);
				} else {
					int width = Math.max(1, getWidth());
					snapToPage((getScrollX() + width / 2) / width);
				}
				velocityTracker.recycle();
				velocityTracker = null;
				break;
			}
		}
		return true;
	}

	/** Scrolls to the page and tells the listeners when the page changed. */
	public void snapToPage(int page) {
		page = Math.max(0, Math.min(page, getChildCount() - 1));
		int dx = page * getWidth() - getScrollX();
		scroller.startScroll(getScrollX(), 0, dx, 0, Math.min(Math.abs(dx) * 2, 500));
		invalidate();
		if (page != currentPage) {
			currentPage = page;
			if (pageListener != null) {
				pageListener.onIndexChanged(page);
			}
			if (pageChangeListener != null) {
				pageChangeListener.onPageSelected(page);
			}
		}
	}

	/** After pages were added: lays them out again and keeps the page on screen in place. */
	public void updatePages() {
		if (currentPage >= getChildCount()) {
			currentPage = Math.max(0, getChildCount() - 1);
		}
		requestLayout();
		scrollTo(currentPage * getWidth(), 0);
	}

	@Override
	public void removeAllViews() {
		super.removeAllViews();
		init();
	}
}
