package app.callback;

import java.nio.channels.SocketChannel;

/** Told when a socket connect started on the event loop has finished (or failed with error). */
public interface ConnectCallback {
	void onConnectCompleted(Exception error, SocketChannel socket);
}
