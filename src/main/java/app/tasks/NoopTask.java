package app.tasks;

/**
 * runnable task whose run always throws a NullPointerException.
 *
 */
public final class NoopTask extends BaseTask {
	
	@Override
	public final void run() {
		// Always throws a NullPointerException.
		throw null;
	}
}
