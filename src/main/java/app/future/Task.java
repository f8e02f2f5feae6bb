package app.future;

import java.util.ArrayList;
import java.util.List;

/** A result that arrives later: completed once with a value or an error; listeners hear of it. */
public class Task {
	private final List<Continuation> listeners = new ArrayList<>();
	private boolean complete;
	private Object result;
	private Exception error;

	public synchronized boolean isComplete() {
		return complete;
	}

	public synchronized Object getResult() {
		return result;
	}

	public synchronized Exception getError() {
		return error;
	}

	public void setResult(Object value) {
		finish(value, null);
	}

	public void setError(Exception e) {
		finish(null, e);
	}

	private void finish(Object value, Exception e) {
		List<Continuation> toCall;
		synchronized (this) {
			if (complete) {
				return;
			}
			complete = true;
			result = value;
			error = e;
			toCall = new ArrayList<>(listeners);
			listeners.clear();
		}
		for (Continuation listener : toCall) {
			listener.then(this);
		}
	}

	/** Calls the listener once this task completes, at once when it already has. */
	public void addListener(Continuation listener) {
		synchronized (this) {
			if (!complete) {
				listeners.add(listener);
				return;
			}
		}
		listener.then(this);
	}
}
