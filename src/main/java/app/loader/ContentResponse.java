package app.loader;

import app.streams.StreamHolder;

/** An opened content stream: its length, where it came from (2 = a resource), headers, request. */
public class ContentResponse {
	public final StreamHolder stream;
	public final int length;
	public final int source;
	public final Object headers;
	public final Object request;

	public ContentResponse(StreamHolder stream, int length, int source, Object headers, Object request) {
		this.stream = stream;
		this.length = length;
		this.source = source;
		this.headers = headers;
		this.request = request;
	}
}
