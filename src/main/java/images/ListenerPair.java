package images;

/** The request (loader) and the requester (item) a loaded result is delivered for. */
public class ListenerPair {
	public final Object loader;
	public final Object item;

	public ListenerPair(Object loader, Object item) {
		this.loader = loader;
		this.item = item;
	}
}
