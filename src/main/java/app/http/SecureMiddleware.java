package app.http;

import android.net.Uri;

import app.async.Connection;
import app.callback.ConnectListener;

/** Puts TLS over a connection; the listener is told when the handshake is done. */
public interface SecureMiddleware {
	void startHandshake(Connection connection, ProxyConnectCallback.SocketData socketData, Uri uri, int port, ConnectListener listener);
}
