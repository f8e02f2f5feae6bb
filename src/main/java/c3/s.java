package c3;

/**
 * Result of one image load. v completes it (b(error, result)); u holds the result, w whatever
 * is attached to the load (its animator).
 */
public final class s {
	public final s v = this;
	public Object u;
	public u2.d w;
	public Exception error;
	public boolean done;

	public synchronized void b(Exception e, Object result) {
		this.error = e;
		this.u = result;
		this.done = true;
		notifyAll();
	}
}
