/*
 * Adapts a fragment's lifecycle to a remote IMapFragmentDelegate by forwarding each
 * MapLifecycleDelegate callback to it and rethrowing any RemoteException as the unchecked
 * RuntimeRemoteException, so callers never handle checked remote errors. Each method that takes a
 * state Bundle builds a fresh Bundle and calls zzcb.zzb with the caller's Bundle first before the
 * remote call, then calls zzcb.zzb with the order reversed after it. The fragment arguments'
 * "MapOptions" entry is read only in onCreate, while onInflate takes its options from attrs
 * instead.
 */
package map.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.internal.IMapFragmentDelegate;
import com.google.android.gms.maps.internal.MapLifecycleDelegate;
import com.google.android.gms.maps.internal.zzcb;
import com.google.android.gms.maps.model.RuntimeRemoteException;

public final class FragmentMapDelegate implements MapLifecycleDelegate {

    /**
     * The remote side of every forwarded call, set once in the constructor.
     */
    public final IMapFragmentDelegate delegate;
    public final Fragment fragment;

    public FragmentMapDelegate(final Fragment fragment, final IMapFragmentDelegate delegate) {
        // Both arguments go through Preconditions.checkNotNull, so a null fails at construction
        // rather than at the first lifecycle call.
        this.delegate = Preconditions.checkNotNull(delegate);
        this.fragment = Preconditions.checkNotNull(fragment);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        try {
            // The delegate always receives this non-null Bundle, even when savedInstanceState is
            // null on a first creation.
            final Bundle arguments = new Bundle();
            zzcb.zzb(savedInstanceState, arguments);
            final Bundle fragmentArguments = this.fragment.getArguments();
            // getArguments is null for a fragment created without arguments, so both checks are
            // needed; if the key is absent, zzcb.zzc is skipped.
            if (fragmentArguments != null && fragmentArguments.containsKey("MapOptions")) {
                zzcb.zzc(arguments, "MapOptions", fragmentArguments.getParcelable("MapOptions"));
            }
            this.delegate.onCreate(arguments);
            // Runs only after the delegate returns, with the Bundles in reverse order, so it sees
            // whatever the delegate did to arguments.
            zzcb.zzb(arguments, savedInstanceState);
        } catch (RemoteException ex) {
            throw new RuntimeRemoteException(ex);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup container, final Bundle savedInstanceState) {
        try {
            final Bundle arguments = new Bundle();
            zzcb.zzb(savedInstanceState, arguments);
            // Relax the thread policy while the remote delegate builds its view
            final StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
            // Built from the current policy, so only permitAll changes, and the saved threadPolicy
            // stays available for restoring.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy).permitAll().build());
            final IObjectWrapper viewWrapper;
            try {
                viewWrapper = this.delegate.onCreateView(ObjectWrapper.wrap(layoutInflater), ObjectWrapper.wrap(container), arguments);
            }
            finally {
                // In finally so the original policy comes back even when onCreateView throws;
                // otherwise the relaxed policy would stay on this thread.
                StrictMode.setThreadPolicy(threadPolicy);
            }
            zzcb.zzb(arguments, savedInstanceState);
            // The delegate returns the view inside an IObjectWrapper, and ObjectWrapper.unwrap
            // gives back the object it holds, cast to View.
            return (View)ObjectWrapper.unwrap(viewWrapper);
        }
        catch (RemoteException ex) {
            throw new RuntimeRemoteException(ex);
        }
    }

    @Override
    public void onInflate(final Activity activity, final Bundle attrs, final Bundle savedInstanceState) {
        // Read outside the try, so a null attrs throws NullPointerException rather than
        // RuntimeRemoteException, and a missing key passes a null GoogleMapOptions on unchanged.
        final GoogleMapOptions googleMapOptions = (GoogleMapOptions)attrs.getParcelable("MapOptions");
        try {
            final Bundle arguments = new Bundle();
            zzcb.zzb(savedInstanceState, arguments);
            this.delegate.onInflate(ObjectWrapper.wrap(activity), googleMapOptions, arguments);
            zzcb.zzb(arguments, savedInstanceState);
        } catch (RemoteException ex) {
            throw new RuntimeRemoteException(ex);
        }
    }

    @Override
    public void onPause() {
        try {
            this.delegate.onPause();
        } catch (RemoteException ex) {
            throw new RuntimeRemoteException(ex);
        }
    }

    @Override
    public void onDestroy() {
        try {
            this.delegate.onDestroy();
        } catch (RemoteException ex) {
            throw new RuntimeRemoteException(ex);
        }
    }

    @Override
    public void onLowMemory() {
        try {
            this.delegate.onLowMemory();
        } catch (RemoteException ex) {
            throw new RuntimeRemoteException(ex);
        }
    }

    @Override
    public void onResume() {
        try {
            this.delegate.onResume();
        } catch (RemoteException ex) {
            throw new RuntimeRemoteException(ex);
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        try {
            final Bundle arguments = new Bundle();
            zzcb.zzb(outState, arguments);
            // Same round trip as onCreate: the delegate gets a fresh Bundle, and afterwards
            // zzcb.zzb receives that Bundle first and outState second.
            this.delegate.onSaveInstanceState(arguments);
            zzcb.zzb(arguments, outState);
        } catch (RemoteException ex) {
            throw new RuntimeRemoteException(ex);
        }
    }

    @Override
    public void onStart() {
        try {
            this.delegate.onStart();
        } catch (RemoteException ex) {
            throw new RuntimeRemoteException(ex);
        }
    }

    @Override
    public void onStop() {
        try {
            this.delegate.onStop();
        } catch (RemoteException ex) {
            throw new RuntimeRemoteException(ex);
        }
    }

    @Override
    public void getMapAsync(final OnMapReadyCallback onMapReadyCallback) {
        try {
            // The delegate receives a PreparedListener built from the callback and the constant 2,
            // not the callback itself.
            this.delegate.getMapAsync(new PreparedListener(onMapReadyCallback, 2));
        } catch (RemoteException ex) {
            throw new RuntimeRemoteException(ex);
        }
    }

    @Override
    public void onDestroyView() {
        try {
            // Like the other parameterless callbacks, this forwards straight to the delegate
            // without any Bundle handling.
            this.delegate.onDestroyView();
        } catch (RemoteException ex) {
            throw new RuntimeRemoteException(ex);
        }
    }
}
