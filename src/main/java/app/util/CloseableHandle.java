package app.util;

/** An open resource that close() releases; it throws nothing. */
public interface CloseableHandle {
	void close();
}
