package android.support.v4.media;

/**
 * The app's own checks helper (an R8-merged class kept under this name).
 * getCount() is the build's check level: above 1 the framework's "do not use" guards
 * (Utils.forceExeption) throw; release builds keep it at 0. checkCast is a bare null-safe
 * check with no effect.
 */
public final class BufferingListener {
	static int count = 0;

	private BufferingListener() {
	}

	public static int getCount() {
		return count;
	}

	public static void checkCast(Object value) {
	}
}
