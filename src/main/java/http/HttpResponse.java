package http;

/** A received HTTP response: its status code and headers. */
public class HttpResponse {
	public final int code;
	public final Headers headers;

	public HttpResponse(int code, Headers headers) {
		this.code = code;
		this.headers = headers;
	}
}
