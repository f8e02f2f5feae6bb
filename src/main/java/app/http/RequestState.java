package app.http;

import app.future.Cancellable;
import app.util.CloseableHandle;

/** What a running request holds: the pending step that can be cancelled and the open socket. */
public class RequestState {
	public Cancellable cancellable;
	public CloseableHandle handle;
}
