/*
 * Keeps a random animation loop running. When one drift animation ends, it asks AnimationHelper
 * for the next round using the same chance, listener, view and weak reference, and starts that
 * round.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

import java.lang.ref.WeakReference;

public final class AnimationEndListener implements Animator.AnimatorListener {

    public final float chance;
    public final Animator.AnimatorListener userListener;
    public final View view;
    /**
     * Although named viewRef, this is passed on as the activity reference, and
     * createRandomAnimation casts its referent to Activity.
     */
    public final WeakReference viewRef;

    public AnimationEndListener(float chance, Animator.AnimatorListener userListener, View view, WeakReference viewRef) {
        this.view = view;
        this.viewRef = viewRef;
        this.chance = chance;
        this.userListener = userListener;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The view's tag must hold a Boolean. True keeps the loop going, false lets it stop after
        // this round, and a null tag would fail on unboxing.
        if ((Boolean) this.view.getTag()) {
            WeakReference wr = viewRef;
            float chance = this.chance;
            Animator.AnimatorListener l = this.userListener;
            AnimatorSet next = AnimationHelper.createRandomAnimation(chance, l, view, wr);
            // createRandomAnimation returns null once the activity is gone or finishing, which
            // ends the chain here.
            if (next != null) {
                next.start();
            }
        }

    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
