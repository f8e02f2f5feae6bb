/*
 * Forwards the three drag callbacks of the zzaw type to a GoogleMap.OnMarkerDragListener, building
 * a new Marker around the zzad argument on each call. zzb maps to onMarkerDrag, zzc to
 * onMarkerDragEnd, and zzd to onMarkerDragStart.
 */
package map.fragment;

import com.google.android.gms.internal.maps.zzad;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.zzaw;
import com.google.android.gms.maps.model.Marker;

public final class MarkerDragListenerAdapter extends zzaw {
    public final GoogleMap.OnMarkerDragListener listener;

    public MarkerDragListenerAdapter(GoogleMap.OnMarkerDragListener listener) {
        this.listener = listener;
    }

    @Override
    public final void zzb(zzad markerImpl) {
        Marker marker = new Marker(markerImpl);
        listener.onMarkerDrag(marker);
    }

    @Override
    public final void zzc(zzad markerImpl) {
        Marker marker = new Marker(markerImpl);
        listener.onMarkerDragEnd(marker);
    }

    @Override
    public final void zzd(zzad markerImpl) {
        Marker marker = new Marker(markerImpl);
        listener.onMarkerDragStart(marker);
    }
}
