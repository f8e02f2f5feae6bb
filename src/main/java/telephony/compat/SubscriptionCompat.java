/*
 * Static wrapper returning TelephonyManager.getSubscriptionId(), kept as its own method by
 * @DoNotInline.
 */
package telephony.compat;

import android.telephony.TelephonyManager;

import androidx.annotation.DoNotInline;

public abstract class SubscriptionCompat {

    @DoNotInline
    public static int getSubscriptionId(TelephonyManager telephonyManager) {
        return telephonyManager.getSubscriptionId();
    }
}
