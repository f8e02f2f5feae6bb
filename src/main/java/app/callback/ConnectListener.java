package app.callback;

import app.async.Connection;

/** Told when a (proxied, secured) connection is ready, or why it failed. */
public interface ConnectListener {
	void onConnected(Exception e, Connection connection);
}
