package http;

import callbacks.ErrorCallback;

/** Reads one HTTP response; completion is told when the head is read or reading failed. */
public class ResponseHandler {
	public final Response response = new Response();
	public ErrorCallback completion;

	public ResponseHandler(ErrorCallback completion) {
		this.completion = completion;
	}
}
