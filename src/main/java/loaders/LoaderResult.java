package loaders;

/**
 * What a loader produced: the emitter of the data, its length, where it came from (0 memory,
 * 1 cache, 2 loaded), its headers and the request it answers.
 */
public class LoaderResult {
	public final Object emitter;
	public final long length;
	public final int source;
	public final Object headers;
	public final Object request;

	public LoaderResult(Object emitter, long length, int source, Object headers, Object request) {
		this.emitter = emitter;
		this.length = length;
		this.source = source;
		this.headers = headers;
		this.request = request;
	}
}
