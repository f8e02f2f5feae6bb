package com.google.android.gms.internal.ads_identifier;

/** The app's marker for objects the advertising-id client may hold as its version source. */
public interface zzh {
}
