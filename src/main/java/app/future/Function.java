package app.future;

/** The next step of a chain: given the finished task, returns the task that follows (or null). */
public interface Function {
	Task then(Task task) throws Exception;
}
