/*
 * Builds endless random "floating" animations for a view. Each call may start a fade-out or
 * fade-in set at once, then returns a drift set that is not yet started. The drift set carries an
 * AnimationEndListener that calls back into createRandomAnimation when it ends. The loop therefore
 * continues until the view's tag turns false or the activity reference is cleared or finishing.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;

import java.lang.ref.WeakReference;

public final class AnimationHelper {

    /**
     * Uniform value in [center - spread, center + spread). For example, randomInRange(5000, 1000)
     * gives a value from 4000 up to but not including 6000.
     */
    public static float randomInRange(float center, float spread) {
        return (float) (Math.random() * (double) (spread * 2.0F) + (double) (center - spread));
    }

    /**
     * The caller must start the returned set. The fade set is started here, and the listener is
     * attached to both the fade set and the drift set, so it sees both ends.
     */
    public static AnimatorSet createRandomAnimation(float chance, Animator.AnimatorListener listener, final View view, WeakReference activityRef) {
        if (activityRef.get() != null && !((Activity) activityRef.get()).isFinishing()) {
            final AnimatorSet fadeSet = new AnimatorSet();
            fadeSet.addListener(listener);

            // One call in five tries to hide the view, and the rest try to show it. Each branch
            // runs only when alpha is not already at its target, so a hidden view is not faded
            // again.
            if (Math.random() < 0.2D) {
                // disappears
                if (view.getAlpha() != 0.0F) {
                    // With probability chance, the view scatters as it fades. Each property keeps
                    // its value or is randomised on its own: x and y 70% keep, otherwise jump to
                    // plus or minus one width or height; rotation 90% keep, otherwise plus or
                    // minus 360; each scale 70% keep, otherwise 0 or a random value from 0 to 10.
                    if (Math.random() <= (double) chance) {
                        fadeSet.play(ObjectAnimator.ofFloat(view, "x",
                                new float[]{Math.random() > 0.3D ? view.getX()
                                : view.getWidth() * (Math.random() > 0.5D ? 1 : -1)}).setDuration(2000L))
                                .with(ObjectAnimator.ofFloat(view, "y",
                                new float[]{Math.random() > 0.3D ? view.getY()
                                : view.getHeight() * (Math.random() > 0.5D ? 1 : -1)}).setDuration(2000L))
                                .with(ObjectAnimator.ofFloat(view, "rotation",
                                new float[]{Math.random() > 0.1D ? view.getRotation()
                                : (Math.random() > 0.5D ? 1 : -1) * 360}).setDuration(2000L))
                                .with(ObjectAnimator.ofFloat(view, "scaleX",
                                new float[]{Math.random() > 0.3D ? view.getScaleX()
                                : (Math.random() > 0.5D ? 0.0F : (float) (Math.random() * 10.0D))}).setDuration(2000L))
                                .with(ObjectAnimator.ofFloat(view, "scaleY",
                                new float[]{Math.random() > 0.3D ? view.getScaleY()
                                : (Math.random() > 0.5D ? 0.0F : (float) (Math.random() * 10.0D))}).setDuration(2000L))
                                .with(ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0F}).setDuration(2000L));
                    } else {
                        // Otherwise the view only fades out over 2 s.
                        fadeSet.play(ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0F}).setDuration(2000L));
                    }

                    fadeSet.start();
                }
            } else if (view.getAlpha() != 1.0F) { // re-appears
                // Reappearing with probability chance resets position and rotation to 0 and scale
                // to about 1.1, matching the middle of the later scale drift.
                if (Math.random() <= (double) chance) {
                    fadeSet.play(ObjectAnimator.ofFloat(view, "x", new float[]{0.0F}).setDuration(2000L))
                            .with(ObjectAnimator.ofFloat(view, "y", new float[]{0.0F}).setDuration(2000L))
                            .with(ObjectAnimator.ofFloat(view, "rotation", new float[]{0.0F}).setDuration(2000L))
                            .with(ObjectAnimator.ofFloat(view, "scaleX", new float[]{1.0999999F}).setDuration(2000L))
                            .with(ObjectAnimator.ofFloat(view, "scaleY", new float[]{1.0999999F}).setDuration(2000L))
                            .with(ObjectAnimator.ofFloat(view, "alpha", new float[]{1.0F}).setDuration(2000L));
                } else {
                    // Otherwise the view only fades back in over 2 s.
                    fadeSet.play(ObjectAnimator.ofFloat(view, "alpha", new float[]{1.0F}).setDuration(2000L));
                }

                fadeSet.start();
            }

            // Half of about 10% of the width, so a 200-pixel-wide view drifts its x and y within
            // about plus or minus 10.
            float offset = view.getWidth() * 0.099999905F / 2.0F;
            final AnimatorSet driftSet = new AnimatorSet();
            // Scales drift to 1.1 to 1.5. Each of the four animators gets its own 4 to 6 s
            // duration, so they finish at different times.
            if (Math.random() <= (double) chance) {
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", new float[]{randomInRange(1.3F, 0.2F)});
                float durationCenter = 5000;
                float durationSpread = 1000;
                driftSet.play(scaleX.setDuration((long) randomInRange(durationCenter, durationSpread)))
                        .with(ObjectAnimator.ofFloat(view, "scaleY", new float[]{randomInRange(1.3F, 0.2F)})
                        .setDuration((long) randomInRange(durationCenter, durationSpread)))
                        .with(ObjectAnimator.ofFloat(view, "x", new float[]{randomInRange(0.0F, offset)})
                        .setDuration((long) randomInRange(durationCenter, durationSpread)))
                        .with(ObjectAnimator.ofFloat(view, "y", new float[]{randomInRange(0.0F, offset)})
                        .setDuration((long) randomInRange(durationCenter, durationSpread)));
            } else {
                // Animating x to its current value changes nothing on screen. It only holds for 4
                // to 6 s before the end listener schedules the next round.
                driftSet.play(ObjectAnimator.ofFloat(view, "x", new float[]{view.getX()}).setDuration((long) randomInRange(5000, 1000)));
            }

            double maxDelay = 5000;
            // A random 0 to 5 s start delay spreads out views that share this loop.
            driftSet.setStartDelay((long) (Math.random() * maxDelay));
            driftSet.addListener(new AnimationEndListener(chance, listener, view, activityRef));
            return driftSet;
        }

        return null;
    }
}
