package async;

import java.util.concurrent.CountDownLatch;

/**
 * A result set once from another thread: the error, or the value (an emitter) with its extra
 * data. get() waits for it.
 */
public class ResultFuture {
	private final CountDownLatch done = new CountDownLatch(1);
	public Exception error;
	public Object result;
	public Object extra;

	public boolean setResult(Exception error, Object result, Object extra) {
		synchronized (this) {
			if (done.getCount() == 0) {
				return false;
			}
			this.error = error;
			this.result = result;
			this.extra = extra;
			done.countDown();
		}
		return true;
	}

	public boolean isDone() {
		return done.getCount() == 0;
	}

	public Object get() throws Exception {
		done.await();
		if (error != null) {
			throw error;
		}
		return result;
	}
}
