package androidx.appcompat.app;

/**
 * The app's twilight state: whether it is night now, and when the next sunrise and sunset
 * fall, with the time these were worked out.
 */
public final class l0_2 {
	public boolean a;
	public long b;
	public long c;

	public l0_2(int unused) {
	}
}
