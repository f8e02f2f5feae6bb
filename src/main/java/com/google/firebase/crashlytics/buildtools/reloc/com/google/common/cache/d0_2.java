package com.google.firebase.crashlytics.buildtools.reloc.com.google.common.cache;

import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.util.concurrent.SettableFuture;

/**
 * A cache entry being (re)loaded: i is the future its waiters get the new value, or the
 * failure, from.
 */
public final class d0_2 {
	public final SettableFuture<Object> i = SettableFuture.create();
}
