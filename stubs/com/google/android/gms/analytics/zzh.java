// Stand-in for Google Analytics' internal measurement class (play-services-analytics-impl, not served by a registry).
// Only the members that app.contents.CallbackTask kind 3 calls.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.List;

public class zzh {
	public final zzr owner;
	public boolean submitted;
	public final List<zzt> transports = new ArrayList<zzt>();

	public zzh(zzr owner) {
		this.owner = owner;
	}

	/** The measurement service that owns this measurement. */
	public zzr zzd() {
		return owner;
	}

	/** Whether the measurement was submitted. */
	public boolean zzm() {
		return submitted;
	}

	/** The transports the measurement goes to. */
	public List<zzt> zzf() {
		return transports;
	}
}
