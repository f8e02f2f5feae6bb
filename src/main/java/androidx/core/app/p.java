package androidx.core.app;

import android.os.IBinder;

import java.lang.reflect.Method;

/**
 * The app's copy of AndroidX ActivityRecreator's reflective hooks: ActivityThread's
 * performStopActivity with three arguments (d) or, on older platforms, two (e). Either is null
 * where the platform has no such method. Used by app.contents.DispatchTask kind 2.
 */
public final class p {
	public static final Method d;
	public static final Method e;

	static {
		Class<?> activityThread = null;
		try {
			activityThread = Class.forName("android.app.ActivityThread");
		} catch (Throwable ignored) {
		}
		d = find(activityThread, IBinder.class, boolean.class, String.class);
		e = find(activityThread, IBinder.class, boolean.class);
	}

	private p() {
	}

	private static Method find(Class<?> owner, Class<?>... parameters) {
		if (owner == null) return null;
		try {
			Method method = owner.getDeclaredMethod("performStopActivity", parameters);
			method.setAccessible(true);
			return method;
		} catch (Throwable ignored) {
			return null;
		}
	}
}
