package app.resources;

import app.futures.ContentCallback;

/** A future for a loaded content stream: completed once, with a result or an error. */
public class ContentFuture implements ContentCallback {
	public Exception error;
	public Object result;
	public boolean done;

	@Override
	public synchronized boolean setComplete(Exception e, Object result, Object extra) {
		if (done) return false;
		done = true;
		this.error = e;
		this.result = result;
		notifyAll();
		return true;
	}
}
