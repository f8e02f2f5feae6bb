package com.google.android.gms.location;

import app.http.HttpRequest;
import app.http.ListItem;
import app.reader.RequestCallback;

/**
 * The app's HTTP client helpers. l(...) reports a finished connect attempt for a request: the
 * step is logged and the waiting callback gets the error or the socket (ClipboardAddTask mode 1
 * reports a timeout through it).
 */
public final class n_2 {
	private n_2() {
	}

	public static void l(HttpRequest request, Exception e, Object socket, ListItem item, RequestCallback callback) {
		if (request != null)
			request.logVerbose(e != null ? "connect failed: " + e : "connected");
		if (callback != null)
			callback.onConnectCompleted(e, socket);
	}

	/**
	 * Connects a request to its host (at most 30 s) on the calling thread, then reports the
	 * socket or the failure through l(...). redirectCount is how many redirects led here.
	 */
	public static void g(HttpRequest request, int redirectCount, ListItem item, RequestCallback callback) {
		java.net.Socket socket = null;
		Exception failure = null;
		try {
			java.net.URI uri = java.net.URI.create(request.url);
			int port = uri.getPort() != -1 ? uri.getPort() : ("https".equalsIgnoreCase(uri.getScheme()) ? 443 : 80);
			socket = new java.net.Socket();
			socket.connect(new java.net.InetSocketAddress(uri.getHost(), port), 30000);
		} catch (Exception e) {
			failure = e;
			socket = null;
		}
		l(request, failure, socket, item, callback);
	}
}
