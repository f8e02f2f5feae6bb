package androidx.core.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * The app's copy of AndroidX ActivityRecreator's lifecycle check callbacks: b holds the token of
 * the activity being recreated (set by app.contents.ListClickTask kind 1). Registered on the
 * Application and taken off again by app.tasks.TaskRunnable kind 2; no callback of the app's code
 * acts on a lifecycle event, so each one does nothing.
 */
public final class o_2 implements Application.ActivityLifecycleCallbacks {
	public Object b;

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}
}
