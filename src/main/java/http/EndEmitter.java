package http;

import async.BufferList;
import async.DataCallback;
import async.DataEmitter;

/** A body emitter with no data: it ends at once, with the given error if any. */
public final class EndEmitter implements DataEmitter {
	public final Object server;
	public final Exception error;
	private DataCallback callback;

	private EndEmitter(Object server, Exception error) {
		this.server = server;
		this.error = error;
	}

	public static EndEmitter create(Object server, Exception error) {
		return new EndEmitter(server, error);
	}

	@Override
	public void setDataCallback(DataCallback callback) {
		this.callback = callback;
		if (callback != null) {
			callback.f(this, new BufferList());
		}
	}

	@Override
	public void close() {
	}
}
