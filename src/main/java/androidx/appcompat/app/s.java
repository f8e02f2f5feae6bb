package androidx.appcompat.app;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

/**
 * Animation listener of the action mode view. Kind 2: when the fade-out ends, the view is
 * hidden and the delegate's animation cleared.
 */
public final class s extends ViewPropertyAnimatorListenerAdapter {
	private final Object owner;
	private final int kind;

	public s(Object owner, int kind) {
		this.owner = owner;
		this.kind = kind;
	}

	@Override
	public void onAnimationEnd(View view) {
		switch (kind) {
		case 2: {
			c0_2 delegate = (c0_2) ((app.socket.bridge.CancelTask) owner).secondary;
			delegate.t.setVisibility(View.GONE);
			if (delegate.u instanceof android.widget.PopupWindow) {
				((android.widget.PopupWindow) delegate.u).dismiss();
			} else if (delegate.t.getParent() instanceof View) {
				androidx.core.view.ViewCompat.requestApplyInsets((View) delegate.t.getParent());
			}
			if (delegate.w != null) {
				delegate.w.setListener(null);
			}
			delegate.w = null;
			androidx.core.view.ViewCompat.requestApplyInsets(delegate.z);
			break;
		}
		default:
			break;
		}
	}
}
