package android.support.v4.media;

/**
 * Small static helpers shared by the app (current time and outlined string building).
 */
public final class f_2 {

	private f_2() {
	}

	/** Current time in milliseconds. */
	public static long i() {
		return System.currentTimeMillis();
	}

	/** prefix followed by the value, e.g. k(300, "&width=") gives "&width=300". */
	public static String k(int value, String prefix) {
		return prefix + value;
	}

	/** Appends a and b to the builder and returns the text. */
	public static String v(StringBuilder sb, String a, String b) {
		return sb.append(a).append(b).toString();
	}

	/** A builder that starts with a, then b. */
	public static StringBuilder y(String a, String b) {
		return new StringBuilder(a).append(b);
	}

	/** a + b. */
	public static String G(String a, String b) {
		return a + b;
	}

	/** a + b. */
	public static String q(String a, String b) {
		return a + b;
	}

	/** a + b + c. */
	public static String r(String a, String b, String c) {
		return a + b + c;
	}

	/** A builder holding a, the number, then b. */
	public static StringBuilder w(int value, String a, String b) {
		return new StringBuilder(a).append(value).append(b);
	}

	/** A builder that starts with s. */
	public static StringBuilder x(String s) {
		return new StringBuilder(s);
	}

	/** Takes an element whose handler was removed; the caller gives up right after. */
	public static void E(Object o) {
	}
}
