package checks;

/** Null checks of parameters and platform results, reported with the name of what was null. */
public final class ErrorReporter {
	private ErrorReporter() {
	}

	public static void checkParameterNotNull(Object value, String name) {
		if (value == null) {
			throw new NullPointerException("Parameter specified as non-null is null: " + name);
		}
	}

	public static void checkExpressionNotNull(Object value, String expression) {
		if (value == null) {
			throw new NullPointerException(expression + " must not be null");
		}
	}
}
