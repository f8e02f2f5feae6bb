package y7;

/** Argument checks of the app's inlined HTML parser (jsoup Validate). */
public final class a_2 {
	private a_2() {
	}

	/** Fails on a null or empty string. */
	public static void b(String string) {
		if (string == null || string.length() == 0) throw new IllegalArgumentException("String must not be empty");
	}

	/** Fails on null. */
	public static void d(Object object) {
		if (object == null) throw new IllegalArgumentException("Object must not be null");
	}
}
