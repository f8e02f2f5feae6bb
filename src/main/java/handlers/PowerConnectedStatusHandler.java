package handlers;

/**
 * Told by BaseReceiver when the charger is connected or disconnected.
 */
public interface PowerConnectedStatusHandler {
	void onPowerConnectedStatusChanged(boolean isConnected);
}
