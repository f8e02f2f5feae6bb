package u2;

/**
 * Something attached to a pending image load that can be stopped.
 */
public interface d {
	void cancel();
}
