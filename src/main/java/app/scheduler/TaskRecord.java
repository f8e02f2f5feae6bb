package app.scheduler;

/**
 * Name of a queue of tasks, used when its steps are logged.
 */
public class TaskRecord {
	public final String name;

	public TaskRecord(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
