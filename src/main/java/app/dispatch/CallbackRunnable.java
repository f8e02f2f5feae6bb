package app.dispatch;

import android.graphics.Typeface;

import androidx.core.provider.FontsContractCompat;

/** Delivers a font-request result to its callback on the handler's thread (kind 2: retrieved). */
public final class CallbackRunnable implements Runnable {
	private final int kind;
	private final FontsContractCompat.FontRequestCallback callback;
	private final Typeface typeface;

	public CallbackRunnable(int kind, FontsContractCompat.FontRequestCallback callback, Typeface typeface) {
		this.kind = kind;
		this.callback = callback;
		this.typeface = typeface;
	}

	@Override
	public void run() {
		callback.onTypefaceRetrieved(typeface);
	}
}
