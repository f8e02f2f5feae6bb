package androidx.core.view;

import android.view.View;

import java.lang.reflect.Method;

/**
 * The app's copy of WindowInsetsAnimationCompat.Impl21's start dispatch: tells the inset
 * animation callback of the view (and of its children) that the animation starts with these
 * bounds. Impl21 is private to AndroidX, so its dispatchOnStart is called by name.
 */
public final class l1 {

	private l1() {
	}

	public static void j(View view, WindowInsetsAnimationCompat animation, WindowInsetsAnimationCompat.BoundsCompat bounds) {
		try {
			Class<?> impl = Class.forName("androidx.core.view.WindowInsetsAnimationCompat$Impl21");
			Method dispatch = impl.getDeclaredMethod("dispatchOnStart", View.class, WindowInsetsAnimationCompat.class,
					WindowInsetsAnimationCompat.BoundsCompat.class);
			dispatch.setAccessible(true);
			dispatch.invoke(null, view, animation, bounds);
		} catch (Exception e) {
			throw new IllegalStateException("inset animation start could not be dispatched", e);
		}
	}
}
