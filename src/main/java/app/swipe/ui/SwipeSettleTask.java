/*
 * Moves a page overlay to its horizontal resting place, targetRatio times the page container's
 * width, when posted. When overshoot is set the move is an 800 ms animation that passes the target
 * and springs back, otherwise a direct jump.
 */
package app.swipe.ui;

import android.animation.ObjectAnimator;
import android.view.animation.OvershootInterpolator;

import com.libs.userInterfaces.BaseSwipeView;

public final class SwipeSettleTask implements Runnable {
    public final BaseSwipeView swipeView;
    public final boolean animated;
    public final int position;
    public final SwipeOverlayLayout overlay;
    public final float targetRatio;
    public final boolean overshoot;

    public SwipeSettleTask(BaseSwipeView swipeView, boolean animated, int position, SwipeOverlayLayout overlay, float targetRatio, boolean overshoot) {
        this.swipeView = swipeView;
        this.animated = animated;
        this.position = position;
        this.overlay = overlay;
        this.targetRatio = targetRatio;
        this.overshoot = overshoot;
    }

    @Override
    public final void run() {
        final BaseSwipeView swipeView = this.swipeView;
        SwipeOverlayLayout overlay = this.overlay;
        float targetRatio = this.targetRatio;
        // Nothing happens when the overlay already sits at the target, for example X 540 with a
        // 1080-wide container and ratio 0.5.
        if (overlay.getX() != swipeView.pageContainer.getWidth() * targetRatio) {
            int currentIndex = swipeView.currentIndex;
            int position = this.position;
            // Only pages within two of the current one slide into place; the others are moved directly.
            if (overshoot && position >= currentIndex - 2 && position <= currentIndex + 2) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(
                        overlay, "X", new float[]{ targetRatio * swipeView.pageContainer.getWidth() }
                ).setDuration(800L);
                animator.setInterpolator(new OvershootInterpolator(1.5F));
                animator.start();
            } else {
                overlay.setX(targetRatio * swipeView.pageContainer.getWidth());
            }
        }
    }
}
