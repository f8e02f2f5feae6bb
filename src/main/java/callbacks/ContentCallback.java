package callbacks;

/** Told when a content request has finished: the error (or null), the response and its result. */
public interface ContentCallback {
	void onComplete(Exception error, Object response, Object result);
}
