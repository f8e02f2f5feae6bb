package com.google.firebase.crashlytics.buildtools.reloc.com.google.common.cache;

import java.util.logging.Logger;

/**
 * The loading cache's shared logger (D), as in Guava's LocalCache.
 */
public final class c1_2 {
	public static final Logger D = Logger.getLogger(c1_2.class.getName());

	private c1_2() {
	}
}
