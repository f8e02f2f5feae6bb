package app.loader;

/**
 * What a load produced: the emitter of the data, its length, where it came from (0 memory,
 * 1 cache, 2 loaded), its headers and the item it answers.
 */
public class LoadResult {
	public final Object emitter;
	public final long length;
	public final int source;
	public final Object headers;
	public final Object item;

	public LoadResult(Object emitter, long length, int source, Object headers, Object item) {
		this.emitter = emitter;
		this.length = length;
		this.source = source;
		this.headers = headers;
		this.item = item;
	}

	// ContentTask mode 1 also uses a load result as the future the decoded frame completes:
	// logger notes why it was dropped, cancel(true) drops it, setComplete delivers it once.
	public static class Logger {
		public void log(String message) {
			android.util.Log.d("LoadResult", message);
		}
	}

	public final Logger logger = new Logger();
	public Exception error;
	public Object result;
	public boolean done;

	public synchronized boolean cancel(boolean interrupt) {
		if (done) return false;
		done = true;
		return true;
	}

	public synchronized boolean setComplete(Exception e, Object result, Object extra) {
		if (done) return false;
		done = true;
		this.error = e;
		this.result = result;
		return true;
	}
}
