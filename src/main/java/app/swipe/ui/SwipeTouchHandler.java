package app.swipe.ui;

import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.galdador.logger.Utils.Utils;
import com.libs.userInterfaces.BaseSwipeView;

import app.content2.SwipeTouchListener;

import app.content.detail.SectionAnimTask;
import app.content.detail.SectionTask;
import app.content.detail.SectionView;

/**
 * Routes gesture callbacks from its base listener by mode: 0 treats the view group as a swipe view
 * and turns swipes into page changes, 1 treats it as a page overlay and turns a tap into a jump to
 * its page, and 2 treats it as a section view with press animations and tap handling. Each branch
 * casts target to its type, so a mode that does not match the target throws ClassCastException.
 */
public final class SwipeTouchHandler extends SwipeTouchListener {

    public final ViewGroup target;
    public final int mode;

    /**
     * The int i is the mode, viewGroup is the object each branch casts, and view goes to the base
     * listener.
     */
    public SwipeTouchHandler(int i, View view, ViewGroup viewGroup) {
        super(view);
        this.mode = i;
        this.target = viewGroup;
    }

    @Override
    public void onTouchCancel() {
        switch (this.mode) {
            case 2:
                SectionView sectionView = (SectionView) this.target;
                // On cancel an auto-loading section either posts SectionAnimTask action 0 after
                // 100 ms, when the API check passes, or hides the top mask at once.
                if (sectionView.isAutoLoad()) {
                    if (Utils.checkApiLevel(11))
                        sectionView.contentView.postDelayed(new SectionAnimTask(this, 0), 100);
                    else
                        sectionView.topMask.setVisibility(View.GONE);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onTouchDown() {
        switch (this.mode) {
            case 2:
                SectionView sectionView = (SectionView) this.target;
                // Pressing shrinks the content to 98% and brings the top mask to alpha 0.1, with
                // each animation taking 100 ms.
                if (sectionView.isAutoLoad() && Utils.checkApiLevel(11)) {
                    ObjectAnimator.ofFloat(sectionView.contentView, "scaleX", new float[] { (float) 0.98 }).setDuration(100).start();
                    ObjectAnimator.ofFloat(sectionView.contentView, "scaleY", new float[] { (float) 0.98 }).setDuration(100).start();
                    ObjectAnimator.ofFloat(sectionView.topMask, "alpha", new float[] { (float) 0.1 }).setDuration(100).start();
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onMove(float startX, float endX, float startY, float endY) {
        switch (this.mode) {
            case 2:
                SectionView sectionView = (SectionView) this.target;
                // Movement counts once |dx| + |dy| exceeds 25 density units: at density 2 the
                // limit is 50 px, so dx 30 and dy 25 (55) pass. Each move past the limit posts
                // another action-1 task.
                if (sectionView.isAutoLoad()
                        && Math.abs(endX - startX) + Math.abs(endY - startY) > Utils.getDeviceDensity() * 25
                        && Utils.checkApiLevel(11))
                    sectionView.contentView.postDelayed(new SectionAnimTask(this, 1), 100);
                return;
            default:
                return;
        }
    }

    @Override
    public void onSwipeStart() {
        switch (this.mode) {
            case 2:
                SectionView sectionView = (SectionView) this.target;
                if (sectionView.isAutoLoad() && Utils.checkApiLevel(11))
                    sectionView.contentView.postDelayed(new SectionAnimTask(this, 2), 100);
                return;
            default:
                return;
        }
    }

    @Override
    public boolean onSingleTap() {
        switch (this.mode) {
            case 1:
                SwipeOverlayLayout swipeoverlaylayout = (SwipeOverlayLayout) this.target;
                // Mode 1 jumps the swipe view, animated, to the page this overlay belongs to and
                // consumes the tap.
                swipeoverlaylayout.swipeView.setCurrentPage(swipeoverlaylayout.currentIndex, true);
                return true;
            case 2:
                SectionView sectionView = (SectionView) this.target;
                // Mode 2 acts only while flag is false: it notifies any listener first, then posts
                // SectionTask action 1 after 50 ms. The tap is never reported as consumed.
                if (!sectionView.flag) {
                    if (sectionView.listener != null)
                        sectionView.listener.onSectionReady(sectionView);
                    sectionView.contentView.postDelayed(new SectionTask(sectionView, 1), 50);
                    return false;
                }
                return false;
            default:
                return super.onSingleTap();
        }
    }

    @Override
    public Boolean onSwipeLeft() {
        switch (this.mode) {
            case 0:
                BaseSwipeView baseswipeview = (BaseSwipeView) this.target;
                // A missing adapter or being on the last page leaves the page unchanged: with 5
                // pages at index 4, 4 + 1 >= 5 stops the move. The swipe is consumed either way.
                if (baseswipeview.adapterRef.get() == null || baseswipeview.currentIndex + 1 >= ((app.pages.ContentSource) baseswipeview.adapterRef.get()).getPageCount())
                    return true;
                baseswipeview.setCurrentPage(baseswipeview.currentIndex + 1, true);
                return true;
            default:
                return super.onSwipeLeft();
        }
    }

    @Override
    public Boolean onSwipeRight() {
        switch (this.mode) {
            case 0:
                BaseSwipeView baseswipeview = (BaseSwipeView) this.target;
                // Steps back one page unless already on page 0, and the swipe is still consumed.
                if (baseswipeview.currentIndex > 0)
                    baseswipeview.setCurrentPage(baseswipeview.currentIndex - 1, true);
                return true;
            default:
                return super.onSwipeRight();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        switch (this.mode) {
            case 0:
                float x = motionevent.getX();
                float startX = this.downX;
                float y = motionevent.getY();
                float startY = this.downY;
                // Keep the parent from intercepting only while the drag is mainly horizontal.
                if (this.downX + startY <= Utils.getDeviceDensity() * 5
                        || !(Math.abs((x - startX) / Utils.getDeviceDensity()) > Math.abs((y - startY) / Utils.getDeviceDensity()))) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return super.onTouch(view, motionevent);
            default:
                return super.onTouch(view, motionevent);
        }
    }
}
