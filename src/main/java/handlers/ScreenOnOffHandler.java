package handlers;

/**
 * Told by BaseReceiver when the screen turns on or off.
 */
public interface ScreenOnOffHandler {
	void onScreenOnOff(boolean isScreenOn);
}
