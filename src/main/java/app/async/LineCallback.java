package app.async;

/** Receives the lines of a response head, one at a time (ResponseHandler kind 1). */
public interface LineCallback {
	void onHeaderLine(String line);
}
