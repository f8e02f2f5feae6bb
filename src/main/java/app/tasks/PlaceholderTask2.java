package app.tasks;

/**
 * Task whose run always throws a NullPointerException.
 *
 */
public final class PlaceholderTask2 extends BaseTask {
	
	@Override
	public final void run() {
		// Always throws a NullPointerException.
		throw null;
	}
}
