// Stand-in for Google Analytics' internal delivery listener (not served by a registry).
package com.google.android.gms.analytics;

public interface zzs {
	void zza();
}
