/*
 * Service connection that asks a bound backport service whether permission revocation is enabled
 * for the app. The answer arrives in PermissionRevocationCallbackStub, which resolves future.
 */
package app.compat;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.concurrent.futures.ResolvableFuture;
import androidx.core.app.unusedapprestrictions.IUnusedAppRestrictionsBackportService;

public final class PermissionRevocationConnection implements ServiceConnection {
    public final Context context;
    /**
     * Must be assigned before the service connects, because both onServiceConnected and the
     * callback call set on it.
     */
    public ResolvableFuture future;
    public boolean bound = false;
    public IUnusedAppRestrictionsBackportService service;

    public PermissionRevocationConnection(Context context) {
        this.context = context;
    }

    @Override
    public final void onServiceConnected(final ComponentName name, final IBinder service) {
        // Keeps the interface in the field as well as in a local for the call below.
        IUnusedAppRestrictionsBackportService boundService = this.service = IUnusedAppRestrictionsBackportService.Stub.asInterface(service);
        try {
            boundService.isPermissionRevocationEnabledForApp(new PermissionRevocationCallbackStub(this));
        } catch (RemoteException ignored) {
            // A failed remote call resolves the future with 0, the same value as "disabled".
            future.set(0);
        }
    }

    @Override
    public final void onServiceDisconnected(final ComponentName name) {
    }
}
