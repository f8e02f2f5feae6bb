package streams;

import java.io.Closeable;

import errors.ErrorCallback;

/**
 * A stream being read and the callback told when reading ends: TaskRunnable's default kind closes
 * the stream and reports the error (or the close failure) to errorCallback.
 */
public class StreamHolder {
	public final Closeable stream;
	public ErrorCallback errorCallback;

	public StreamHolder(Closeable stream, ErrorCallback errorCallback) {
		this.stream = stream;
		this.errorCallback = errorCallback;
	}
}
