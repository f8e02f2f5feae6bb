// Stand-in for Google Analytics' internal measurement service (not served by a registry).
// Only the members that app.contents.CallbackTask kind 3 calls.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.List;

public class zzr {
	public final List<zzs> services = new ArrayList<zzs>();

	/** Called before a measurement is delivered; the stand-in keeps nothing. */
	public void zze(zzh measurement) {
	}

	/** The services to notify on delivery. */
	public static List<zzs> zzf(zzr owner) {
		return owner.services;
	}
}
