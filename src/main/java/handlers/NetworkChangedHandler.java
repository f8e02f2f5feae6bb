package handlers;

/**
 * Told by BaseReceiver when the network connectivity changes.
 */
public interface NetworkChangedHandler {
	void onNetworkChanged(Boolean isNetworkAvailable);
}
