package app.future;

/** Completes the task handed out to a chain's caller, with a value or an error. */
public class Completer {
	public final Task task;

	public Completer() {
		this(new Task());
	}

	public Completer(Task task) {
		this.task = task;
	}

	public void set(Object value) {
		task.setResult(value);
	}

	public void setException(Throwable error) {
		task.setError(error instanceof Exception ? (Exception) error : new RuntimeException(error));
	}
}
