package http;

import async.Connection;
import async.DataEmitter;

/** Picks the emitter that reads a response body as its headers describe it. */
public final class BodyDecoder {
	private BodyDecoder() {
	}

	/**
	 * A body of Content-Length 0 ends at once; any other body is read straight from the
	 * connection (no chunked or compressed transfer coding is undone here).
	 */
	public static DataEmitter decode(Connection connection, Headers headers) {
		if ("0".equals(headers.get("Content-Length"))) {
			return EndEmitter.create(connection.getServer(), null);
		}
		return connection;
	}
}
