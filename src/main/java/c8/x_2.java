package c8;

/** Selector parser of the app's inlined HTML parser (jsoup QueryParser). */
public final class x_2 {
	private x_2() {
	}

	/** The evaluator of a CSS query such as "img" or "[src]". */
	public static u_2 h(String query) {
		return new u_2(org.jsoup.select.QueryParser.parse(query));
	}
}
