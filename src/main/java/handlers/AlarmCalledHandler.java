package handlers;

import android.content.Intent;

/**
 * Told by BaseReceiver when its repeating alarm fires.
 */
public interface AlarmCalledHandler {
	void onAlarmCalled(Intent intent);
}
