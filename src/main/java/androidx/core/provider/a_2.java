package androidx.core.provider;

import android.view.View;
import android.view.ViewGroup;

import app.content2.BaseSpeechFragment;

/**
 * Small runnable chosen by a kind number, carrying a target and an int.
 * Kind 2 (BaseSpeechFragment.animateViewTree, develop mode, 1 s later): blinks leaf view number
 * {@code number} (counted from 1, depth first) of the fragment's view tree, so each leaf the walk
 * counted shows once.
 */
public final class a_2 implements Runnable {
	public final Object target;
	public final int number;
	public final int kind;

	public a_2(Object target, int number, int kind) {
		this.target = target;
		this.number = number;
		this.kind = kind;
	}

	@Override
	public void run() {
		switch (kind) {
			case 2: {
				BaseSpeechFragment fragment = (BaseSpeechFragment) target;
				View leaf = leafAt(fragment.getView(), new int[] { number });
				if (leaf != null) {
					leaf.setAlpha(0.3f);
					leaf.animate().alpha(1f).setDuration(500).start();
				}
				break;
			}
			case 0:
				// Kind 0 (font request): reports the failure reason to the font callback.
				((FontsContractCompat.FontRequestCallback) target).onTypefaceRequestFailed(number);
				break;
			default:
				break;
		}
	}

	/** The leaf reached when the count in left[0] drops to 0, depth first; null if none. */
	private static View leafAt(View view, int[] left) {
		if (view == null) return null;
		if (view instanceof ViewGroup) {
			ViewGroup parent = (ViewGroup) view;
			for (int i = 0; i < parent.getChildCount(); i++) {
				View found = leafAt(parent.getChildAt(i), left);
				if (found != null) return found;
			}
			return null;
		}
		return --left[0] == 0 ? view : null;
	}
}
