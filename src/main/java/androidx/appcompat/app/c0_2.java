package androidx.appcompat.app;

import android.view.View;
import android.view.Window;

import androidx.appcompat.view.ActionMode;
import androidx.core.view.ViewPropertyAnimatorCompat;

/**
 * The app's AppCompat delegate state that the action-mode callback wrapper touches: the window
 * (j), the callback (l), the running action mode (s), the action mode view (t), its popup (u),
 * the popup's show runnable (v), the fade animation (w) and the sub-decor (z).
 */
public class c0_2 {
	public Window j;
	public AppCompatCallback l;
	public ActionMode s;
	public View t;
	public Object u;
	public Runnable v;
	public ViewPropertyAnimatorCompat w;
	public View z;

	/** Brings the back-press handling up to date after the action mode changed. */
	public void x() {
		// Back presses go through the activity's own dispatcher here; nothing is registered.
	}
}
