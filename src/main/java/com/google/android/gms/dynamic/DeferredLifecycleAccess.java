package com.google.android.gms.dynamic;

import android.os.Bundle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedList;

/**
 * Public door to DeferredLifecycleHelper's static accessors zaa..zad, which play-services-base
 * keeps package-private; used by app.reader.FacebookCallback.onDelegateCreated. The compiler
 * marks them synthetic, so javac does not see them even from this package; they are called
 * reflectively: zaa reads the delegate, zab the queue of pending operations, zac sets the
 * delegate and zad the saved state bundle.
 */
public final class DeferredLifecycleAccess {
	private DeferredLifecycleAccess() {
	}

	public static LifecycleDelegate zaa(DeferredLifecycleHelper helper) {
		return (LifecycleDelegate) call("zaa", new Class[] { DeferredLifecycleHelper.class }, helper);
	}

	public static LinkedList zab(DeferredLifecycleHelper helper) {
		return (LinkedList) call("zab", new Class[] { DeferredLifecycleHelper.class }, helper);
	}

	public static void zac(DeferredLifecycleHelper helper, LifecycleDelegate delegate) {
		call("zac", new Class[] { DeferredLifecycleHelper.class, LifecycleDelegate.class }, helper, delegate);
	}

	public static void zad(DeferredLifecycleHelper helper, Bundle bundle) {
		call("zad", new Class[] { DeferredLifecycleHelper.class, Bundle.class }, helper, bundle);
	}

	private static Object call(String name, Class[] types, Object... args) {
		try {
			Method method = DeferredLifecycleHelper.class.getDeclaredMethod(name, types);
			method.setAccessible(true);
			return method.invoke(null, args);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException) {
				throw (RuntimeException) cause;
			}
			if (cause instanceof Error) {
				throw (Error) cause;
			}
			throw new IllegalStateException(cause);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("DeferredLifecycleHelper." + name + " not found", e);
		}
	}
}
