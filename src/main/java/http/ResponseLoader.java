package http;

import callbacks.ErrorCallback;

/** The response handler that loads the head line by line from the connection. */
public class ResponseLoader extends ResponseHandler {
	public ResponseLoader(ErrorCallback completion) {
		super(completion);
	}
}
