/*
 * Forwards each zzb callback of the zzam type to a GoogleMap.OnMapClickListener, passing the
 * LatLng on unchanged; unlike the marker adapters, it builds no wrapper object.
 */
package map.fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.zzam;
import com.google.android.gms.maps.model.LatLng;

public final class MapClickListenerAdapter extends zzam {

    public final GoogleMap.OnMapClickListener listener;
    public MapClickListenerAdapter(GoogleMap.OnMapClickListener listener){
        this.listener = listener;
    }
    @Override
    public final void zzb (final LatLng latLng) {
        this.listener.onMapClick(latLng);
    }
}
