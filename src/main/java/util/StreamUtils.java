package util;

import java.io.Closeable;

/** Stream helpers. */
public final class StreamUtils {
	private StreamUtils() {
	}

	/** Closes the stream, ignoring null and any error from close. */
	public static void closeQuietly(Closeable closeable) {
		if (closeable == null) {
			return;
		}
		try {
			closeable.close();
		} catch (Exception e) {
			// nothing to do: the stream is done with
		}
	}
}
