/*
 * Reacts only when an animation ends, branching on kind: 0 refreshes a member page and fades its
 * scroll view in over 500 ms; any other kind loads a section image once its photo view is fully
 * transparent.
 */
package app.account;

import android.animation.Animator;
import android.widget.ScrollView;

import app.content.detail.SectionView;
import app.tasks.TaskRunnable;

public final class AnimatorEndListener implements Animator.AnimatorListener {
   public final int kind;
   public final Object target;

   public AnimatorEndListener(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onAnimationCancel(Animator a) { }

   @Override
   public final void onAnimationEnd(Animator a) {
      // Kind 0 needs a TaskRunnable target with the ScrollView in first and the page in second;
      // other kinds need a SectionView target.
      switch (this.kind) {
         case 0:
            // update the page, then fade the scroll view back in
            TaskRunnable r = (TaskRunnable)this.target;
            BaseMemberFragment page = (BaseMemberFragment)r.second;
            page.updateViewsForMode();
            ((ScrollView)r.first).animate().alpha(1.0F).setDuration(500L)
               .setListener(null).start();
            break;
         default:
            // load the image once the photo view is fully transparent
            if (((SectionView)this.target).photoView.getAlpha() == 0.0F) {
               ((SectionView)this.target).loadSectionImage();
            }
            break;
      }
   }

   @Override
   public final void onAnimationRepeat(Animator a) { }

   @Override
   public final void onAnimationStart(Animator a) { }
}
