/*
 * Shows a paged, swipeable stack of views supplied by a ContentSource, with a row of dot
 * indicators. Each page is wrapped in a SwipeOverlayLayout child of pageContainer, and that child
 * carries its page index. setCurrentPage walks currentIndex one step at a time toward the target.
 * At each step it drops pages that fall outside pageRange, adds the missing ones and posts a
 * SwipeSettleTask per page with that page's target alpha. resetPages rebuilds the pages and dots
 * from the source and runs on every attach. Touch events go first to a SwipeTouchHandler, which is
 * given this view.
 */
package com.libs.userInterfaces;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.Utils;

import java.lang.ref.WeakReference;
import java.util.Date;

import app.account.UiTaskRunner;

import app.swipe.ui.SwipeOverlayLayout;
import app.swipe.ui.SwipeSettleTask;
import app.swipe.ui.SwipeTouchHandler;

import app.pages.ContentSource;

public class BaseSwipeView extends RelativeLayout {
    /**
     * -1 means no page is shown yet, so the first step of setCurrentPage lands on page 0.
     */
    public int currentIndex;
    /**
     * Held weakly so this view does not keep the content source alive; the methods read it through
     * get() each time they need it.
     */
    public final WeakReference adapterRef;
    /**
     * Target alphas by page position: before the current page, the current page, the next page,
     * and two or more pages ahead. The defaults are 0, 0, 1 and 1; setPageAlphas changes the
     * current and next values.
     */
    public float leftEdgeAlpha;
    public float baseAlpha;
    public float previousAlpha;
    public float nextAlpha;
    public float farAlpha;
    public final int indicatorResId;
    public final LinearLayout indicatorLayout;
    public final FrameLayout pageContainer;
    public int lastIndex;
    /**
     * Only pages within this distance of currentIndex are kept. With 4, that is at most nine
     * pages: the current one plus four on each side.
     */
    public final int pageRange;
    public final SwipeTouchHandler touchHandler;

    /**
     * Inflates swipe_layout into this view and looks up the dot row and page container from it, so
     * both exist before any page method runs.
     */
    public BaseSwipeView(Activity a, ContentSource adapter) {
        super(a);
        currentIndex = -1;
        leftEdgeAlpha = -1f;
        baseAlpha = 0f;
        previousAlpha = 0f;
        nextAlpha = 1f;
        farAlpha = 1f;
        indicatorResId = R.drawable.main_header_section_show_dot_state;
        lastIndex = 0;
        pageRange = 4;
        new Date();
        adapterRef = new WeakReference(adapter);

        LayoutInflater f = (LayoutInflater) (super.getContext()).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        f.inflate(R.layout.swipe_layout, this);

        this.indicatorLayout = (LinearLayout) findViewById(R.id.ll_indicator);
        this.pageContainer = (FrameLayout) findViewById(R.id.fl_view_collection);
        this.touchHandler = new SwipeTouchHandler(0, this, this);
    }

    /**
     * Moves one page per loop pass instead of jumping, so every page passed gets its own settle
     * tasks, dot update and delayed callback. Going from -1 to 2, the loop body runs for 0, 1 and
     * 2. When the source has no pages the loop does not run.
     */
    public final void setCurrentPage(int requestPage, boolean softScroll) {
        while (((ContentSource) adapterRef.get()).getPageCount() > 0 && currentIndex != requestPage) {
            boolean scrollToRight = requestPage > currentIndex;
            if (adapterRef.get() != null) {
                // current index
                currentIndex = scrollToRight ? Math.min(currentIndex + 1, ((ContentSource) adapterRef.get()).getPageCount() - 1) : Math.max(currentIndex - 1, 0);

                // page range
                int leftPage = Math.max(currentIndex - pageRange, 0);
                int rightPage = Math.min(currentIndex + pageRange, ((ContentSource) adapterRef.get()).getPageCount() - 1);

                // clean the view we don't use
                if (pageContainer.getChildCount() > 0) {
                    if (scrollToRight) {
                        SwipeOverlayLayout overlayLayout = (SwipeOverlayLayout) pageContainer.getChildAt(0);
                        if (overlayLayout.currentIndex < currentIndex - pageRange) {
                            pageContainer.removeView(overlayLayout);
                        }
                    } else {
                        SwipeOverlayLayout overlayLayout = (SwipeOverlayLayout) pageContainer.getChildAt(pageContainer.getChildCount() - 1);
                        if (overlayLayout.currentIndex > currentIndex + pageRange) {
                            pageContainer.removeView(overlayLayout);
                        }
                    }
                }

                // add view we need to settle
                for (int i = leftPage; i <= rightPage; i++) {
                    SwipeOverlayLayout vStub = null;

                    // search for overlay we have add before
                    for (int j = 0; j < pageContainer.getChildCount(); j++) {
                        SwipeOverlayLayout vTmp = (SwipeOverlayLayout) pageContainer.getChildAt(j);
                        if (vTmp.currentIndex == i) {
                            vStub = vTmp;
                            break;
                        }
                    }

                    // this view we never see before. create a new one then add it to view
                    if (vStub == null) {
                        if (adapterRef.get() != null) {
                            vStub = new SwipeOverlayLayout(this, this.getContext());
                            vStub.currentIndex = i;
                            vStub.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                            vStub.addView(((ContentSource) adapterRef.get()).getPageView(i), vStub.getChildCount() - 1);
                        }

                        if (scrollToRight) {
                            pageContainer.addView(vStub);
                        } else {
                            pageContainer.addView(vStub, 0);
                        }
                    }

                    // target alpha by position relative to the current page
                    float endAlpha = 0f;
                    if (i <= currentIndex - 1) {
                        endAlpha = i < 0 ? leftEdgeAlpha : baseAlpha;
                    } else if (i == currentIndex) {
                        endAlpha = i > 0 ? previousAlpha : baseAlpha;
                    } else if (i == currentIndex + 1) {
                        endAlpha = nextAlpha;
                    } else if (i >= currentIndex + 2) {
                        endAlpha = farAlpha;
                    }

                    // update visible
                    if (softScroll && i >= currentIndex - 3 && i <= currentIndex + 3) {
                        vStub.setAlpha(1f);
                    } else {
                        vStub.setAlpha(0f);
                    }

                    // settle item move
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(new SwipeSettleTask(this, scrollToRight, i, vStub, endAlpha, softScroll));
                }

                // change indicator dot image
                for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
                    ImageView icon = (ImageView) indicatorLayout.getChildAt(i);
                    icon.setImageResource(indicatorResId);
                    icon.setSelected(i == currentIndex);
                }

                // delayed callback for the current page
                ((ContentSource) adapterRef.get()).getClass();
                // Runs UiTaskRunner for this step's page 800 ms later; a move of several steps
                // posts one per page passed.
                postDelayed(new UiTaskRunner(this, currentIndex), 800L);
            }
            new Date();
        }
    }

    /**
     * Returns pageCount - 1, or the last stored value (0 at first) when the source has no pages.
     */
    public int getLastIndex() {
        if (((ContentSource) adapterRef.get()).getPageCount() > 0)
            lastIndex = ((ContentSource) adapterRef.get()).getPageCount() - 1;
        return lastIndex;
    }

    /**
     * Clears every page and dot, adds one dot per source page, then steps from -1 up to the last
     * page, adding pages as it goes.
     */
    public final void resetPages(boolean softScroll) {


        if (adapterRef != null && adapterRef.get() != null) {

            // Reset before the rebuild so setCurrentPage treats every page as new.
            currentIndex = -1;


            // clean page container
            pageContainer.removeAllViews();

            // clean and recount dot indicator
            indicatorLayout.removeAllViews();
            for (int i = 0; i < ((ContentSource) adapterRef.get()).getPageCount(); ++i) {
                ImageView v = new ImageView(getContext());
                v.setImageResource(indicatorResId);
                ViewGroup.MarginLayoutParams p = new LinearLayout.LayoutParams(-2, -2);
                // The left margin is 8 times Utils.getDeviceDensity(); for example, 16 px when
                // that returns 2.
                p.setMargins((int) (Utils.getDeviceDensity() * 8f), 0, 0, 0);
                v.setLayoutParams(p);

                if (indicatorLayout != null)
                    indicatorLayout.addView(v);
            }

            // move to the last page when no page is selected
            if (adapterRef != null)
                setCurrentPage(((currentIndex == -1) ? getLastIndex() : currentIndex), softScroll);
        }

    }

    /**
     * Sets the current-page and next-page alphas and puts the other three back to their defaults.
     * The new values apply from the next setCurrentPage step.
     */
    public final void setPageAlphas(float singleEdge, float border) {
        leftEdgeAlpha = -1f;
        baseAlpha = 0f;
        previousAlpha = singleEdge;
        nextAlpha = border;
        farAlpha = 1f;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pages are rebuilt on each attach, so they match the content source as it is at that
        // moment.
        resetPages(true);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // When the touch handler consumes an event, intercepting it keeps the child pages from
        // receiving that gesture.
        if (touchHandler.onTouch(this, ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
