package com.google.android.vending.licensing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the LVL LicenseChecker, which asks the Play licence server. There is no licence
 * server here: every check is refused (dontAllow with Policy.NOT_LICENSED), answered on the main
 * thread as the real checker does.
 */
public class LicenseChecker {

    public final Context context;
    public final String publicKey;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean destroyed;

    public LicenseChecker(Context context, String publicKey) {
        this.context = context;
        this.publicKey = publicKey;
    }

    public synchronized void checkAccess(final LicenseCheckerCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    callback.dontAllow(Policy.NOT_LICENSED);
                }
            }
        });
    }

    public synchronized void onDestroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }
}
