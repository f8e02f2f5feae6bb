package app.responses;

/** A received response; start() lets its body flow to the reader that was given it. */
public class Response {
	public boolean started;

	public void start() {
		started = true;
	}
}
