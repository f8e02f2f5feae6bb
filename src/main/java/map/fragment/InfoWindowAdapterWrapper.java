/*
 * Bridges a GoogleMap.InfoWindowAdapter to the zzh callback type. zzb and zzc each wrap the
 * incoming zzad in a new Marker, ask the adapter for contents or a whole window, and return the
 * resulting View inside an ObjectWrapper.
 */
package map.fragment;

import android.view.View;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzad;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.zzh;
import com.google.android.gms.maps.model.Marker;

public final class InfoWindowAdapterWrapper extends zzh {

    public final GoogleMap.InfoWindowAdapter adapter;

    public InfoWindowAdapterWrapper(GoogleMap.InfoWindowAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final IObjectWrapper zzb(zzad markerrImpl) {
        Marker marker1 = new Marker(markerrImpl);
        // A null result from the adapter goes to ObjectWrapper.wrap unchanged.
        View result = adapter.getInfoContents(marker1);
        return ObjectWrapper.wrap(result);
    }

    @Override
    public final IObjectWrapper zzc(zzad markerrImpl) {
        Marker marker1 = new Marker(markerrImpl);
        View result = adapter.getInfoWindow(marker1);
        return ObjectWrapper.wrap(result);
    }
}
