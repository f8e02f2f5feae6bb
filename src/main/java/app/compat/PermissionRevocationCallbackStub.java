/*
 * Binder callback that turns the backport service's answer into one integer and resolves its
 * connection's future with it.
 */
package app.compat;

import androidx.core.app.unusedapprestrictions.IUnusedAppRestrictionsBackportCallback;

public final class PermissionRevocationCallbackStub extends IUnusedAppRestrictionsBackportCallback.Stub {

    public final PermissionRevocationConnection owner;

    public PermissionRevocationCallbackStub(PermissionRevocationConnection owner) {
        this.owner = owner;
    }

    @Override
    public final void onIsPermissionRevocationEnabledForAppResult(final boolean enabled, final boolean removePermissions) {
        PermissionRevocationConnection connection = PermissionRevocationCallbackStub.this.owner;
        if (enabled) {
            // Enabled with removal gives 3, enabled without removal gives 2, and disabled gives 0
            // on the next line.
            connection.future.set(removePermissions ? 3 : 2);
        } else {
            connection.future.set(0);
        }
    }
}
