package androidx.core.provider;

import android.os.Handler;
import android.os.Looper;

/** Handler helpers of the font requests. */
public final class e_2 {
	private e_2() {
	}

	/** A handler on the calling thread's looper, or on the main looper when it has none. */
	public static Handler a() {
		Looper looper = Looper.myLooper();
		return new Handler(looper != null ? looper : Looper.getMainLooper());
	}
}
