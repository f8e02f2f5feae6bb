package c3;

/**
 * Constants of the image loader; b is the default load mode.
 */
public final class g_2 {
	public static final int b = 0;

	private g_2() {
	}
}
