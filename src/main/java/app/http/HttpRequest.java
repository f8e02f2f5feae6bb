package app.http;

import android.util.Log;

/** A request being sent; logVerbose notes a step of it. */
public class HttpRequest {
	public final String url;

	public HttpRequest(String url) {
		this.url = url;
	}

	public void logVerbose(String message) {
		Log.v("HttpRequest", url + ": " + message);
	}
}
