package c3;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Binding of a request to its context; kind 1 is an activity (dead once finishing), 2 a
 * service, 0 any other context.
 */
public final class e_2 extends o_2 {
	public final WeakReference<Context> context;
	public final int kind;

	public e_2(Context context, int kind) {
		this.context = new WeakReference<Context>(context);
		this.kind = kind;
	}

	@Override
	public boolean a() {
		Context c = context.get();
		if (c == null)
			return false;
		if (kind == 1 && c instanceof Activity)
			return !((Activity) c).isFinishing();
		return true;
	}
}
