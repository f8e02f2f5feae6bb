/*
 * Runnable that puts a SectionView back to its resting look over 100 ms: the content scaled to 1.0
 * on both axes and the top mask faded out to alpha 0.
 */
package app.content.detail;

import android.animation.ObjectAnimator;

import app.swipe.ui.SwipeTouchHandler;

public final class SectionAnimTask implements Runnable
{
	public final SwipeTouchHandler owner;
	
	public final int mode;
	
	public SectionAnimTask(SwipeTouchHandler owner, int mode)
	{
		this.mode = mode;
		this.owner = owner;
	}
	
	@Override
	public final void run()
	{
		// All three branches start the same three animations, so the mode does not change the
		// result.
		switch (mode)
		{
		case 0:
			// owner.target must be a SectionView or this cast throws ClassCastException;
			// contentView is that same view, because SectionView inflates its layout into itself.
			ObjectAnimator.ofFloat(((SectionView) owner.target).contentView, "scaleX", 1.0f).setDuration(100L).start();
			ObjectAnimator.ofFloat(((SectionView) owner.target).contentView, "scaleY", 1.0f).setDuration(100L).start();
			// With a single value, ObjectAnimator starts from the property's current value, so the
			// mask fades from whatever alpha it has now.
			ObjectAnimator.ofFloat(((SectionView) owner.target).topMask, "alpha", 0).setDuration(100L).start();
			break;
		case 1:
			ObjectAnimator.ofFloat(((SectionView) owner.target).contentView, "scaleX", 1.0f).setDuration(100L).start();
			ObjectAnimator.ofFloat(((SectionView) owner.target).contentView, "scaleY", 1.0f).setDuration(100L).start();
			ObjectAnimator.ofFloat(((SectionView) owner.target).topMask, "alpha", 0).setDuration(100L).start();
			break;
		default:
			ObjectAnimator.ofFloat(((SectionView) owner.target).contentView, "scaleX", 1.0f).setDuration(100L).start();
			ObjectAnimator.ofFloat(((SectionView) owner.target).contentView, "scaleY", 1.0f).setDuration(100L).start();
			ObjectAnimator.ofFloat(((SectionView) owner.target).topMask, "alpha", 0).setDuration(100L).start();
			break;
		}
	}
}
