package loader;

import app.loader.ContentResponse;
import app.streams.StreamHolder;

/**
 * An opened image stream handed to the loader's listener (see app.loader.ContentResponse).
 */
public class StreamResponse extends ContentResponse {
	public StreamResponse(StreamHolder stream, int length, int source, Object headers, Object request) {
		super(stream, length, source, headers, request);
	}
}
