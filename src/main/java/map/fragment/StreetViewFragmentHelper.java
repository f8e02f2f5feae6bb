/*
 * Builds on DeferredLifecycleHelper to create the remote Street View panorama delegate for a
 * fragment once both an Activity and an OnDelegateCreatedListener are present. createDelegate
 * stores the listener and calls initializeDelegate, which returns early until activity and the
 * listener are set and no delegate exists yet, so repeated calls are harmless. Once created, the
 * delegate is wrapped in a StreetViewFragmentDelegate and handed to the listener. Each
 * OnStreetViewPanoramaReadyCallback waiting in pendingCallbacks is then forwarded to it, and the
 * list is emptied.
 */
package map.fragment;

import android.app.Activity;
import android.os.RemoteException;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.dynamic.OnDelegateCreatedListener;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.internal.IStreetViewPanoramaFragmentDelegate;
import com.google.android.gms.maps.internal.zzcc;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.ArrayList;
import java.util.Iterator;

public final class StreetViewFragmentHelper
        extends DeferredLifecycleHelper
{
    public final Fragment fragment;
    /**
     * Raw list of OnStreetViewPanoramaReadyCallback objects waiting for a delegate; it is cleared
     * only after they have been forwarded.
     */
    public final ArrayList pendingCallbacks = new ArrayList();
    public Activity activity;
    public OnDelegateCreatedListener delegateCreatedListener;

    public StreetViewFragmentHelper(final Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void createDelegate(final OnDelegateCreatedListener listener) {
        this.delegateCreatedListener = listener;
        this.initializeDelegate();
    }

    public final void initializeDelegate() {
        if (this.activity == null) {
            return;
        }
        if (this.delegateCreatedListener == null) {
            return;
        }
        // Stops a second delegate from being created when initializeDelegate runs again.
        if (this.getDelegate() != null) {
            return;
        }
        try {
            MapsInitializer.initialize(this.activity);
            final IStreetViewPanoramaFragmentDelegate panoramaDelegate = zzcc.zza(this.activity, null).zzh(ObjectWrapper.wrap(this.activity));
            // The wrapper is built from whatever zzh returned, with no separate check before it
            // reaches the listener.
            this.delegateCreatedListener.onDelegateCreated((new StreetViewFragmentDelegate(this.fragment, panoramaDelegate)));
            // Hand callbacks queued before the delegate existed to it now
            final Iterator iterator = (Iterator)this.pendingCallbacks.iterator();
            // getDelegate is read right after onDelegateCreated, so the cast requires the listener
            // to have stored the StreetViewFragmentDelegate by then.
            while (iterator.hasNext()) {
                final OnStreetViewPanoramaReadyCallback callback = (OnStreetViewPanoramaReadyCallback)iterator.next();
                ((StreetViewFragmentDelegate)this.getDelegate()).getStreetViewPanoramaAsync(callback);
            }
            this.pendingCallbacks.clear();
        }
        catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        catch (GooglePlayServicesNotAvailableException ex) {
            // When Play services are unavailable, this returns quietly: no delegate exists, so a
            // later call can try again, and the queued callbacks stay in the list.
            return;
        }
    }

}
