package app.http;

import android.net.Uri;

import app.callback.ConnectListener;

/**
 * A connection through a proxy (CONNECT): once the proxy answers 2xx, middleware secures the
 * tunnel to uri:port and listener gets the connection (ResponseHandler kinds 1 and 2).
 */
public class ProxyConnectCallback {
	/** The request the tunnel is opened for. */
	public static class SocketData {
		public HttpRequest request;
	}

	public ConnectListener listener;
	public SocketData socketData;
	public SecureMiddleware middleware;
	public Uri uri;
	public int port;
}
