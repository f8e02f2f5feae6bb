/*
 * A scroll view that lets its single child be dragged past the top or bottom edge and springs it
 * back when the finger lifts. onFinishInflate captures the child. onTouchEvent shifts the child by
 * half the finger movement while the view is at either end, and restores it on ACTION_UP.
 * onInterceptTouchEvent gives up mostly horizontal gestures to the children. The fields carry the
 * drag state from one touch event to the next.
 */
package com.galdador.baseObjects;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

import com.galdador.newone.android.ui.phone.OneMain;

import app.reader.FacebookCallback;

public class ElasticScrollView extends ScrollView {

    public FacebookCallback weakRefHolder;
    /**
     * False until the first ACTION_MOVE after a lift, so that first move is not measured against a
     * stale lastTouchY.
     */
    public boolean isPulling = false;
    public float lastTouchY;
    public View contentView; // The only child, wrap the all the elements
    /**
     * An empty rect means no overscroll is active; it holds the child's layout bounds from before
     * the drag began.
     */
    public final Rect originalBounds = new Rect();

    @Override
    public final void onFinishInflate() {
        // With no child, contentView stays null and onTouchEvent skips all elastic handling.
        if (this.getChildCount() > 0) this.contentView = this.getChildAt(0);
        super.onFinishInflate();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (this.contentView != null) switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;

            // Animates from the child's current top toward the saved top over 200 ms, lays the
            // child back at the saved bounds, and then clears them so the next pull saves fresh
            // bounds.
            case MotionEvent.ACTION_UP:
                // Animate to last saved bounds
                if (!this.originalBounds.isEmpty()) {
                    // Animate to the top
                    TranslateAnimation anim = new TranslateAnimation(
                            0, 0,
                            this.contentView.getTop(),
                            this.originalBounds.top);

                    anim.setDuration(200);
                    this.contentView.startAnimation(anim);

                    // Reset bounds
                    this.contentView.layout(
                            this.originalBounds.left,
                            this.originalBounds.top,
                            this.originalBounds.right,
                            this.originalBounds.bottom);
                    this.originalBounds.setEmpty();
                }
                // Reset pull state
                this.isPulling = false;
                break;

            case MotionEvent.ACTION_MOVE:
                // ACTION_DOWN does not record lastTouchY, so the first move after a lift forces
                // scrollDiffY to 0 instead of jumping.
                float newTouchY = event.getY();
                // Store the Y value from motion event
                int scrollDiffY = (int) (this.lastTouchY - newTouchY);
                if (!this.isPulling) {
                    scrollDiffY = 0;
                }
                this.lastTouchY = newTouchY;

                // This is the largest scrollY, reached at the bottom. The pull applies at scrollY
                // 0 or at this value.
                int diff = this.contentView.getMeasuredHeight() - this.getHeight();
                int scrollY = this.getScrollY();
                // Check if scrolled to bottom or top
                if (scrollY == 0 || scrollY == diff) {
                    if (this.originalBounds.isEmpty()) {
                        // Save bounds
                        this.originalBounds.set(this.contentView.getLeft(),
                                this.contentView.getTop(),
                                this.contentView.getRight(),
                                this.contentView.getBottom());
                    }

                    // The child moves by half the finger's travel. For example, a finger going
                    // from y=100 to y=140 gives scrollDiffY -40, and the child's top and bottom
                    // shift down by 20.
                    this.contentView.layout(this.contentView.getLeft(),
                            this.contentView.getTop() - scrollDiffY / 2,
                            this.contentView.getRight(),
                            this.contentView.getBottom() - scrollDiffY / 2);
                }
                this.isPulling = true;
                break;

            default:
                break;
        }

        return super.onTouchEvent(event);
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (this.weakRefHolder != null) {
            int pageState = OneMain.pageState;
            ((OneMain) this.weakRefHolder.target).getClass();
        }
    }

    public ElasticScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float totalDeltaX, totalDeltaY;
    public float lastX = 0;
    public float lastY = 0;

    /**
     * Adds up the absolute X and Y movement since ACTION_DOWN. If a move brings the X total above
     * the Y total, it returns false, leaving horizontal swipes to the children. For example, moves
     * of (5,1) then (6,2) give totals 11 and 3, so the gesture is not intercepted.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN: {
                totalDeltaY = totalDeltaX = 0.0f;
                lastX = ev.getX();
                lastY = ev.getY();

                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float x = ev.getX();
                float y = ev.getY();

                totalDeltaX += Math.abs(x - lastX);
                totalDeltaY += Math.abs(y - lastY);

                lastX = x;
                lastY = y;
                if (totalDeltaX > totalDeltaY)// if to right or left
                    return false;

                break;
            }
        }

        return super.onInterceptTouchEvent(ev);
    }
}
