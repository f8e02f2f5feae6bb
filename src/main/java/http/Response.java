package http;

import async.Connection;
import async.DataEmitter;

/** The head of an HTTP response and the emitter of its body. */
public class Response {
	public Headers headers;
	public String protocol;
	public int code;
	public String message;
	public Connection connection;
	public DataEmitter body;

	public void setDataEmitter(DataEmitter emitter) {
		this.body = emitter;
	}
}
