package app.async;

import java.nio.channels.SocketChannel;

import app.callback.ConnectCallback;

/**
 * A socket connect in progress: the channel being connected, the callback to tell, and the
 * outcome once set. A cancelled future is not connected.
 */
public class ConnectFuture {
	public ConnectCallback connectCallback;
	public SocketChannel socketChannel;
	private boolean cancelled;
	private boolean complete;
	public Exception error;
	public Object result;

	public synchronized boolean isCancelled() {
		return cancelled;
	}

	public synchronized boolean cancel() {
		if (complete) {
			return false;
		}
		cancelled = true;
		return true;
	}

	public boolean setComplete(Exception error, Object result, Object extra) {
		synchronized (this) {
			if (complete || cancelled) {
				return false;
			}
			complete = true;
			this.error = error;
			this.result = result;
		}
		if (connectCallback != null) {
			connectCallback.onConnectCompleted(error, socketChannel);
		}
		return true;
	}
}
