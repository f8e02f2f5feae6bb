package app.cleanup;

/**
 * A resource that is given back when its holder is done.
 */
public interface Releasable {
	void release();
}
