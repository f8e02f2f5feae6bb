package async;

/** Told once a request has a result, or the exception that stopped it. */
public interface ResultCallback {
	void onResult(Exception error, Object result);
}
