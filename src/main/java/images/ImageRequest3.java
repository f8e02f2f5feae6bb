package images;

import items.ListItem;

/**
 * An image request with one listener per requester: deliver hands the loaded item to the
 * listener that belongs to the given requester key.
 */
public class ImageRequest3 {

	public interface Listener {
		void onLoaded(ListItem item);
	}

	public final java.util.Map<Object, Listener> listeners = new java.util.HashMap<>();

	public void addListener(Object requester, Listener listener) {
		listeners.put(requester, listener);
	}

	public void deliver(ListItem item, Object requester) {
		Listener listener = listeners.remove(requester);
		if (listener != null) {
			listener.onLoaded(item);
		}
	}
}
