package app.async;

/**
 * Data handler of a Connection that reads the received data line by line; each line, without its
 * line end, goes to lineCallback.
 */
public class LineReader {
	public LineCallback lineCallback;

	public LineReader() {
	}
}
