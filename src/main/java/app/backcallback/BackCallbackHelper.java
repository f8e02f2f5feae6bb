/*
 * Static helpers for API 33 back handling: one casts an object to OnBackInvokedCallback, the other
 * registers a callback with a dispatcher.
 */
package app.backcallback;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.activity.t_2;

/**
 * Helper class that wraps the back callback APIs introduced in API 33.
 */
public abstract class BackCallbackHelper {
    public static OnBackInvokedCallback asBackCallback(Object callback) {
        return (OnBackInvokedCallback) callback;
    }

    /**
     * PRIORITY_OVERLAY puts this callback ahead of those registered at default priority.
     */
    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, t_2 backCallback) {
        dispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_OVERLAY, backCallback);
    }
}
