package callbacks;

/** Told once when an operation ends; the exception is null on success. */
public interface ErrorCallback {
	void onCompleted(Exception error);
}
