/*
 * Forwards each zzb callback of the zzae type to a GoogleMap.OnInfoWindowCloseListener, building a
 * new Marker around the zzad argument on every call, so the listener never receives the raw zzad.
 */
package map.fragment;

import com.google.android.gms.internal.maps.zzad;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.zzae;
import com.google.android.gms.maps.model.Marker;

public final class InfoWindowCloseListenerAdapter extends zzae {
    public final GoogleMap.OnInfoWindowCloseListener listener;

    public InfoWindowCloseListenerAdapter(GoogleMap.OnInfoWindowCloseListener listener) {
        this.listener = listener;
    }

    @Override
    public final void zzb(zzad markerImpl) {
        Marker marker1 = new Marker(markerImpl);
        listener.onInfoWindowClose(marker1);
    }
}
