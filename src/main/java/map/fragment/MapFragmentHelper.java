/*
 * Builds on DeferredLifecycleHelper to create the remote map delegate for a fragment once both an
 * Activity and an OnDelegateCreatedListener are present. createDelegate stores the listener and
 * calls initializeDelegate, which returns early until activity and the listener are set and no
 * delegate exists yet, so repeated calls are harmless. Once created, the remote delegate is
 * wrapped in a FragmentMapDelegate and handed to the listener. Each OnMapReadyCallback waiting in
 * pendingCallbacks is then forwarded to it, and the list is emptied.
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
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.internal.IMapFragmentDelegate;
import com.google.android.gms.maps.internal.zzcc;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.ArrayList;
import java.util.Iterator;

public final class MapFragmentHelper extends DeferredLifecycleHelper {

    public final Fragment fragment;
    /**
     * Raw list of OnMapReadyCallback objects waiting for a delegate; it is drained and cleared
     * only after a delegate has been created.
     */
    public final ArrayList pendingCallbacks = new ArrayList();
    public Activity activity;
    public OnDelegateCreatedListener delegateCreatedListener;

    public MapFragmentHelper(final Fragment fragment) {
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
            final IMapFragmentDelegate mapDelegate = zzcc.zza(this.activity, null).zzf(ObjectWrapper.wrap(this.activity));
            if (mapDelegate == null) {
                // On a null remote delegate the listener is never called and the queued callbacks
                // stay in the list.
                return;
            }
            this.delegateCreatedListener.onDelegateCreated((new FragmentMapDelegate(this.fragment, mapDelegate)));
            // Hand callbacks queued before the delegate existed to it now
            final Iterator iterator = (Iterator)this.pendingCallbacks.iterator();

            // getDelegate is read right after onDelegateCreated, so this cast requires the
            // listener to have stored the FragmentMapDelegate by then.
            while (iterator.hasNext()) {

                final OnMapReadyCallback callback = (OnMapReadyCallback)iterator.next();
                ((FragmentMapDelegate)this.getDelegate()).getMapAsync(callback);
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
