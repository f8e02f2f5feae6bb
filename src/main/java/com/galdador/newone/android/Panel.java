package com.galdador.newone.android;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.account.UiTaskRunner;
import app.tasks.PanelAnimationListener;
import app.tasks.PanelGestureListener;
import app.tasks.PanelListener;
import app.tasks.PanelTouchListener;

/**
 * A sliding panel: the first child is the handle, the second the content. Tapping or dragging the
 * handle slides the content open or shut; a fling settles it with the fling's speed. The drag is
 * followed by PanelTouchListener / PanelGestureListener, the slide is computed by UiTaskRunner
 * kind 8 and ended by PanelAnimationListener kind 0. panelListener and toggleListener are told
 * when the panel has opened (onPanelExpanded) or shut (onPanelCollapsed).
 * <p>
 * States: 1 about to move, 2 moving, 3 at rest, 4 dragged, 5 flung. Positions (side, direction):
 * 0 top, 1 bottom, 2 left, 3 right; orientation / axis 1 = vertical.
 */
public class Panel extends LinearLayout {

	public static final int TOP = 0, BOTTOM = 1, LEFT = 2, RIGHT = 3;

	public View handle;
	/** The content; panelView and contentView name the same view. */
	public View content;
	public View panelView;
	public View contentView;
	public PanelListener panelListener;
	public PanelListener toggleListener;

	public int state = 3;
	public int position = BOTTOM;
	public int side = BOTTOM;
	public int direction = BOTTOM;
	public int orientation = VERTICAL;
	public int axis = VERTICAL;
	public int duration = 750;
	/** A fling moves at its own, constant speed. */
	public boolean animated = true;
	/** The move under way shuts the panel (set by UiTaskRunner; closing is read at the end). */
	public boolean reversed;
	public boolean closing;
	/** Whether the content showed when the drag began. */
	public boolean expanded;
	/** Fling speed: velocity is set by the gesture, speed is read by the slide. */
	public float velocity;
	public float speed;
	/** Drag offset: offsetH/offsetV are set by the gesture, currentX/currentY read by the slide. */
	public float offsetH;
	public float offsetV;
	public float currentX;
	public float currentY;
	/** Content size: contentWidth/contentHeight, width/height and rangeSecond/rangeFirst. */
	public int contentWidth;
	public int contentHeight;
	public int width;
	public int height;
	public int rangeFirst;
	public int rangeSecond;

	public final PanelGestureListener gestureListener;
	public final GestureDetector gestureDetector;
	public final PanelAnimationListener animationListener;
	/** Starts the slide from the present state; settleTask is the same job. */
	public final Runnable animationRunnable;
	public final Runnable settleTask;

	public Panel(Context context) {
		this(context, null);
	}

	public Panel(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(orientation);
		gestureListener = new PanelGestureListener(this);
		gestureDetector = new GestureDetector(context, gestureListener);
		gestureDetector.setIsLongpressEnabled(false);
		animationListener = new PanelAnimationListener(this, 0);
		animationRunnable = new Runnable() {
			@Override
			public void run() {
				slide();
			}
		};
		settleTask = animationRunnable;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The first child is the handle, the second the content; a panel inflated without a
		// content gets an empty one, so that the content is always there to show or hide.
		if (getChildCount() > 0) {
			handle = getChildAt(0);
			handle.setOnTouchListener(new PanelTouchListener(this));
		}
		if (getChildCount() > 1) {
			setContentView(getChildAt(1));
		} else {
			FrameLayout empty = new FrameLayout(getContext());
			addView(empty);
			setContentView(empty);
		}
		content.setClickable(true);
		content.setVisibility(GONE);
	}

	private void setContentView(View view) {
		content = view;
		panelView = view;
		contentView = view;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (content != null) {
			contentWidth = width = rangeSecond = content.getWidth();
			contentHeight = height = rangeFirst = content.getHeight();
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (state == 1 && !expanded && content != null) {
			int delta = orientation == VERTICAL ? contentHeight : contentWidth;
			if (position == LEFT || position == TOP) {
				delta = -delta;
			}
			if (orientation == VERTICAL) {
				canvas.translate(0, delta);
			} else {
				canvas.translate(delta, 0);
			}
		}
		if (state == 4 || state == 5) {
			canvas.translate(offsetH, offsetV);
		}
		super.dispatchDraw(canvas);
	}

	public boolean isOpen() {
		return content != null && content.getVisibility() == View.VISIBLE;
	}

	/** Slides the panel open or shut; false when it already is so or is moving. */
	public boolean setOpen(boolean open) {
		if (content == null || isOpen() == open || state != 3) {
			return false;
		}
		state = 1;
		expanded = !open;
		if (open) {
			content.setVisibility(View.VISIBLE);
		}
		post(animationRunnable);
		return true;
	}

	/** Opens or shuts the panel at once, without sliding. */
	public void setExpanded(boolean open) {
		if (content == null || isOpen() == open) {
			return;
		}
		state = 3;
		reversed = !open;
		content.setVisibility(open ? View.VISIBLE : View.GONE);
		postProcess();
	}

	/** Hands the drag and fling values to the slide (UiTaskRunner kind 8) and runs it. */
	private void slide() {
		if (content == null) {
			return;
		}
		if (state == 1 || state == 4) {
			reversed = expanded;
		}
		speed = velocity;
		currentX = offsetH;
		currentY = offsetV;
		offsetH = offsetV = 0;
		side = direction = position;
		axis = orientation;
		if ((axis == VERTICAL ? height : width) == 0) {
			state = 3;
			content.setVisibility(reversed ? View.GONE : View.VISIBLE);
			postProcess();
			return;
		}
		new UiTaskRunner(this, 8).run();
	}

	@Override
	protected void onAnimationStart() {
		super.onAnimationStart();
		closing = reversed;
	}

	/** End of a slide (PanelAnimationListener). */
	public void notifyAnimationEnd() {
		reversed = closing;
		postProcess();
	}

	/** Tells the listeners that the panel has opened or shut. */
	public void postProcess() {
		invalidate();
		PanelListener[] listeners = { panelListener, toggleListener };
		for (PanelListener listener : listeners) {
			if (listener == null) {
				continue;
			}
			if (reversed) {
				listener.onPanelCollapsed(this);
			} else {
				listener.onPanelExpanded(this);
			}
		}
	}
}
