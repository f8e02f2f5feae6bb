/*
 * Static wrapper around TelephonyManager.getImei(). It requires READ_PHONE_STATE, which the caller
 * must hold since the lint warning is suppressed, and it may return null; @DoNotInline keeps the
 * call in its own method.
 */
package telephony.compat;

import android.annotation.SuppressLint;
import android.telephony.TelephonyManager;

import androidx.annotation.DoNotInline;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;

public abstract class ImeiCompat {

    @SuppressLint({"MissingPermission"})
    @RequiresPermission("android.permission.READ_PHONE_STATE")
    @Nullable
    @DoNotInline
    public static String getImei(TelephonyManager telephonyManager) {
        return telephonyManager.getImei();
    }
}
