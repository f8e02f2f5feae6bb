/*
 * Static wrapper that returns the device ID for a SIM slot from TelephonyManager.getDeviceId(int).
 * The caller must hold READ_PHONE_STATE, since the lint check is suppressed here, and the result
 * may be null.
 */
package telephony.compat;

import android.annotation.SuppressLint;
import android.telephony.TelephonyManager;

import androidx.annotation.DoNotInline;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;

public abstract class DeviceIdCompat {

    @SuppressLint({"MissingPermission"})
    @RequiresPermission("android.permission.READ_PHONE_STATE")
    @Nullable
    @DoNotInline
    public static String getDeviceIdBySlot(TelephonyManager telephonyManager, int slotIndex) {
        return telephonyManager.getDeviceId(slotIndex);
    }
}
