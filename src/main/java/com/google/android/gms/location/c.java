package com.google.android.gms.location;

/**
 * The app's follow-up request an authenticator may return for a challenge; the app never builds
 * one, so its authenticator answers null (no retry).
 */
public final class c {
	private c() {
	}
}
