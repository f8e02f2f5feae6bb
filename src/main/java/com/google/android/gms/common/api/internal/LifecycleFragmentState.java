package com.google.android.gms.common.api.internal;

import android.os.Bundle;

import java.lang.reflect.Method;

/**
 * Access to the lifecycle state of Play services' support lifecycle fragment (zzd): its accessors
 * zza (state: 0 none, 1 created, 2 started, 3 resumed, 4 stopped, 5 destroyed) and zzb (saved
 * instance state) are compiler-generated and hidden from source, so they are called by name.
 * app.tasks.BackgroundTask kind 6 replays these states to a late-added LifecycleCallback.
 */
public final class LifecycleFragmentState {

	private LifecycleFragmentState() {
	}

	private static Object call(String name, zzd fragment) {
		try {
			Method method = zzd.class.getDeclaredMethod(name, zzd.class);
			method.setAccessible(true);
			return method.invoke(null, fragment);
		} catch (Exception e) {
			throw new IllegalStateException("zzd." + name + " not reachable", e);
		}
	}

	public static int state(zzd fragment) {
		return (Integer) call("zza", fragment);
	}

	public static Bundle savedState(zzd fragment) {
		return (Bundle) call("zzb", fragment);
	}
}
