/*
 * Restores a view property when an ObjectAnimator ends, chosen by animationType: 0 resets scaleX
 * and scaleY to 1, 1 rotation, 2 rotationY and any other value rotationX, each to 0. The target is
 * cast to View without a check, so it must be a View.
 */
package app.tasks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

public final class ResetAnimatorListener extends AnimatorListenerAdapter
{
    public final int animationType;

    public ResetAnimatorListener(int animationType)
    {
        super();

        this.animationType = animationType;
    }

    @Override
    public final void onAnimationEnd(Animator animator)
    {
        switch (this.animationType)
        {
        case 0:
            View scale = (View)((ObjectAnimator)animator).getTarget();
            scale.setScaleX(1.0F);
            scale.setScaleY(1.0F); return;

        case 1:
             ((View)((ObjectAnimator)animator).getTarget()).setRotation(0.0F); return;

        case 2:
             ((View)((ObjectAnimator)animator).getTarget()).setRotationY(0.0F); return;

        default:
             ((View)((ObjectAnimator)animator).getTarget()).setRotationX(0.0F); return;
        }
    }
}
