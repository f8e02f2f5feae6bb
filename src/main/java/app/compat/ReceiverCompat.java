/*
 * Helpers for registering broadcast receivers and starting foreground services, each kept in its
 * own method by @DoNotInline.
 */
package app.compat;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import androidx.annotation.DoNotInline;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

public abstract class ReceiverCompat {

    @DoNotInline
    public static Intent registerReceiver(Context context, @Nullable BroadcastReceiver receiver,
            IntentFilter filter, String permission, Handler handler, int flags) {
        // Not exported with no permission given: the receiver is registered with a permission that
        // ContextCompat obtains and checks, using the overload without flags.
        if ((flags & ContextCompat.RECEIVER_NOT_EXPORTED) != 0 && permission == null) {
            return context.registerReceiver(receiver, filter,
                    ContextCompat.obtainAndCheckReceiverPermission(context), handler);
        } else {
            // flags & 1 keeps only the lowest bit, so every other flag bit, RECEIVER_NOT_EXPORTED
            // included, is dropped.
            return context.registerReceiver(receiver, filter, permission, handler, flags & 1);
        }
    }

    @DoNotInline
    public static ComponentName startForegroundServiceCompat(Context context, Intent intent) {
        return context.startForegroundService(intent);
    }
}
