package androidx.core.provider;

import android.graphics.Typeface;

/** The app's font-request result: the typeface in a, the status in b (0 = found). */
public final class h_2 {
	public final Typeface a;
	public final int b;

	public h_2(Typeface typeface, int status) {
		this.a = typeface;
		this.b = status;
	}
}
