package app.scheduler;

/**
 * One task waiting in a SerialExecutor, with the queue it belongs to.
 */
public class QueuedRun {
	public final TaskRecord record;
	public final Runnable task;

	public QueuedRun(TaskRecord record, Runnable task) {
		this.record = record;
		this.task = task;
	}

	@Override
	public String toString() {
		return String.valueOf(task);
	}
}
