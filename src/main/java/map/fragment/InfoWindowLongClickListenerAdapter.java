/*
 * Forwards each zzb callback of the zzag type to a GoogleMap.OnInfoWindowLongClickListener,
 * building a new Marker around the zzad argument on every call, so the listener never receives the
 * raw zzad.
 */
package map.fragment;

import com.google.android.gms.internal.maps.zzad;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.zzag;
import com.google.android.gms.maps.model.Marker;

public final class InfoWindowLongClickListenerAdapter extends zzag {

    public final GoogleMap.OnInfoWindowLongClickListener listener;

    public InfoWindowLongClickListenerAdapter(GoogleMap.OnInfoWindowLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void zzb(zzad markerrImpl) {
        Marker marker1 = new Marker(markerrImpl);
        listener.onInfoWindowLongClick(marker1);
    }

}
