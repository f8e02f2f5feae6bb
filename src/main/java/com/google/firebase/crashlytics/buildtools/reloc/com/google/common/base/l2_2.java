package com.google.firebase.crashlytics.buildtools.reloc.com.google.common.base;

/** An elliptic-curve TLS configuration: the named group id in b. */
public final class l2_2 {
	public final int b;

	public l2_2(int namedGroup) {
		this.b = namedGroup;
	}
}
