package http;

import android.net.Uri;

/** A request for the content at uri. */
public class HttpRequest {
	public final Uri uri;

	public HttpRequest(Uri uri) {
		this.uri = uri;
	}
}
