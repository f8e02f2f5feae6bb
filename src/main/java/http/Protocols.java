package http;

import java.util.Locale;

/** The protocol names a status line may carry. */
public final class Protocols {
	private Protocols() {
	}

	/** The known protocol for the name, or null. */
	public static String get(String protocol) {
		if (protocol == null) {
			return null;
		}
		String name = protocol.toLowerCase(Locale.ROOT);
		switch (name) {
		case "http/1.0":
		case "http/1.1":
		case "spdy/3.1":
		case "h2":
			return name;
		default:
			return null;
		}
	}
}
