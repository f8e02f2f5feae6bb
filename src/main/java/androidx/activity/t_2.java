package androidx.activity;

import android.app.Activity;
import android.window.OnBackInvokedCallback;

/**
 * A system back callback (API 33) that hands the back gesture to its activity.
 */
public final class t_2 implements OnBackInvokedCallback {
	public final Object a;
	public final int b;

	public t_2(Object target, int kind) {
		this.a = target;
		this.b = kind;
	}

	@Override
	public void onBackInvoked() {
		if (a instanceof Activity)
			((Activity) a).onBackPressed();
	}
}
