/*
 * Calls the owner's refreshAccountStatus() when the network reports connected, and does nothing on
 * disconnect.
 */
package app.ui;

import handlers.NetworkChangedHandler;

public final class NetworkChangeListener implements NetworkChangedHandler {

    public final BaseContentManager owner;

    public NetworkChangeListener(BaseContentManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onNetworkChanged(Boolean connected) {
        if (connected) {
            this.owner.refreshAccountStatus();
        }

    }
}
