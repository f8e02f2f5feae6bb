package handlers;

/**
 * Told by BaseReceiver when the battery gets low (true) or okay again (false).
 */
public interface BatteryLowStatusHandler {
	void onBatteryLowStatusChanged(boolean isBatteryLow);
}
