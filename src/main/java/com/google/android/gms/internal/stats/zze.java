package com.google.android.gms.internal.stats;

/** The app's marker for objects the connection-statistics code may hold as its executor source. */
public interface zze {
}
