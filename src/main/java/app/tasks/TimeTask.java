package app.tasks;

/**
 * Task that reads the current time; its run then always throws a NullPointerException.
 *
 */
public final class TimeTask extends BaseTask {
	
	@Override
	public final void run() {
		// The time read here is discarded.
		System.currentTimeMillis();
		// Always throws a NullPointerException.
		throw null;
	}	
}
