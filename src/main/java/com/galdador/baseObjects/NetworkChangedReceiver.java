package com.galdador.baseObjects;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * This class is a child class of BroadcastReceiver and is for the case when the network is changed. It only queries
 * the active network.
 */
public class NetworkChangedReceiver extends BroadcastReceiver {

    /*************************
     * Inherited methods
     *****************************/

    @Override
    public final void onReceive(Context context, Intent intent) {
        // getActiveNetworkInfo returns null when no network is active.
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = connMgr.getActiveNetworkInfo();
    }
}
