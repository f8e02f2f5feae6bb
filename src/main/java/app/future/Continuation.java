package app.future;

import app.tasks.BackgroundTask;

/**
 * Listener of a follow-up task. Kind 0 (made by BackgroundTask's default branch) forwards the
 * follow-up's outcome to that BackgroundTask's Completer (its target).
 */
public class Continuation {
	public final Object owner;
	public final int kind;

	public Continuation(Object owner, int kind) {
		this.owner = owner;
		this.kind = kind;
	}

	public void then(Task task) {
		switch (kind) {
			case 0:
			default: {
				Completer completer = (Completer) ((BackgroundTask) owner).target;
				if (task.getError() != null) {
					completer.setException(task.getError());
				} else {
					completer.set(task.getResult());
				}
			}
		}
	}
}
