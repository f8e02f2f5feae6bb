package app.callback;

/** Result of a step that can fail: onResult gets null on success, else the error. */
public interface ErrorCallback {
	void onResult(Exception e);
}
