/*
 * Forwards each zzb callback of the zzac type to a GoogleMap.OnInfoWindowClickListener, building a
 * new Marker around the zzad argument on every call, so the listener never receives the raw zzad.
 */
package map.fragment;

import com.google.android.gms.internal.maps.zzad;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.zzac;
import com.google.android.gms.maps.model.Marker;

public final class InfoWindowClickListenerAdapter extends zzac {

    public final GoogleMap.OnInfoWindowClickListener listener;

    public InfoWindowClickListenerAdapter(GoogleMap.OnInfoWindowClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void zzb(zzad markerrImpl) {
        Marker marker1 = new Marker(markerrImpl);
        listener.onInfoWindowClick(marker1);
    }

}
