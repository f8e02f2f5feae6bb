package errors;

/** Told of the error (or null) that ended a stream or a request. */
public interface ErrorCallback {
	void onError(Exception error);
}
