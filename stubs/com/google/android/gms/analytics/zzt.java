// Stand-in for Google Analytics' internal transport (not served by a registry). Sends nothing.
package com.google.android.gms.analytics;

import android.net.Uri;

public interface zzt {
	Uri zzb();

	void zze(zzh measurement);
}
