package app.reader;

/** Told when the connect step of a request finished: the error, or the connected socket. */
public interface RequestCallback {
	void onConnectCompleted(Exception e, Object socket);
}
