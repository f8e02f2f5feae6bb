package app.future;

/** Something pending that can be cancelled; true if it was. */
public interface Cancellable {
	boolean cancel();
}
