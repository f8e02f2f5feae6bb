/*
 * Service-side binder stub that receives the permission revocation query and forwards it to the
 * backport service. The connection class issues that query from the client side.
 */
package app.compat;

import androidx.core.app.unusedapprestrictions.IUnusedAppRestrictionsBackportCallback;
import androidx.core.app.unusedapprestrictions.IUnusedAppRestrictionsBackportService;
import androidx.core.content.UnusedAppRestrictionsBackportCallback;
import androidx.core.content.UnusedAppRestrictionsBackportService;

public final class UnusedAppRestrictionsStub extends IUnusedAppRestrictionsBackportService.Stub {

    public final UnusedAppRestrictionsBackportService service;

    public UnusedAppRestrictionsStub(UnusedAppRestrictionsBackportService binder) {
        this.service = binder;
    }

    @Override
    public final void isPermissionRevocationEnabledForApp(final IUnusedAppRestrictionsBackportCallback callback) {
        // A null callback is dropped silently, so no answer is ever sent.
        if (callback == null) {
            return;
        }

        // The raw binder callback is wrapped before it is handed on, so the service answers
        // through the wrapper.
        UnusedAppRestrictionsBackportCallback backportCallback = new UnusedAppRestrictionsBackportCallback(callback);
        this.service.isPermissionRevocationEnabled(backportCallback);
    }
}
