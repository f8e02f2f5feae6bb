package com.google.firebase.crashlytics.buildtools.reloc.com.google.common.cache;

import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.util.concurrent.Uninterruptibles;

import java.util.concurrent.ConcurrentHashMap;

/**
 * One segment of a loading cache: k stores the value a refresh produced and hands it to the
 * entry's waiters.
 */
public final class i0_2 {
	public final ConcurrentHashMap<Object, Object> values = new ConcurrentHashMap<Object, Object>();

	public Object k(Object key, int hash, d0_2 reference, ListenableFuture future) throws Exception {
		Object value = Uninterruptibles.getUninterruptibly(future);
		if (value == null)
			throw new IllegalStateException("CacheLoader returned null for key " + key + ".");
		values.put(key, value);
		reference.i.set(value);
		return value;
	}
}
