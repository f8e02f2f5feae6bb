/*
 * Forwards activity lifecycle events to a Facebook UiLifecycleHelper for one target activity and
 * reports app activation on each resume of that activity. Every callback first runs
 * isTargetActivity, which needs a configured app id and either a cleared activityRef or a match
 * with the referenced activity. onActivityCreated builds the helper, and the pause, resume and
 * save callbacks use it only if it exists. onActivityDestroyed tears the helper down and
 * unregisters this holder, so callbacks stop after the target activity dies.
 */
package app.facebook;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.galdador.logger.Utils.ROLogger;
import com.galdador.logger.Utils.Utils;
import com.facebook.AppEventsLogger;
import com.facebook.UiLifecycleHelper;
import com.facebook.internal.Utility;

import java.lang.ref.WeakReference;
import java.util.Date;

public final class LifeCycleHolder implements Application.ActivityLifecycleCallbacks {
    /**
     * Weak, so the holder does not keep the activity alive; once the referent is cleared,
     * isTargetActivity accepts whatever activity it is given. It must be set before any callback
     * arrives.
     */
    public WeakReference activityRef;
    /**
     * Stays null until onActivityCreated runs for a target activity, which is why every other
     * callback checks it before use.
     */
    public UiLifecycleHelper uiHelper;

    // True when a Facebook app id is configured and the activity is the referenced one (or none is referenced).
    public final boolean isTargetActivity(Activity activity) {
        String metadataApplicationId = Utility.getMetadataApplicationId(Utils.getAppContext());
        boolean z = false;
        if (metadataApplicationId != null) {
            // activityRef itself is dereferenced without a null check, so a holder registered
            // without a reference fails here on the first callback.
            Activity activity2 = (Activity) this.activityRef.get();
            if (activity2 == null || activity2 == activity) {
                z = true;
            }
            return z;
        }
        return false;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        if (isTargetActivity(activity)) {
            UiLifecycleHelper uiLifecycleHelper = new UiLifecycleHelper(activity, null);
            this.uiHelper = uiLifecycleHelper;
            // The saved-state bundle is passed through so the helper can restore its own state on
            // re-creation.
            uiLifecycleHelper.onCreate(bundle);
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        if (isTargetActivity(activity)) {
            UiLifecycleHelper uiLifecycleHelper = this.uiHelper;
            if (uiLifecycleHelper != null) {
                uiLifecycleHelper.onDestroy();
            }
            // Unregisters on the target's destruction, so this holder receives no events for later
            // activities.
            Utils.unRegisterLifeCycle(this);
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        if (isTargetActivity(activity)) {
            UiLifecycleHelper uiLifecycleHelper = this.uiHelper;
            if (uiLifecycleHelper != null) {
                uiLifecycleHelper.onPause();
            }
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        if (isTargetActivity(activity)) {
            UiLifecycleHelper uiLifecycleHelper = this.uiHelper;
            if (uiLifecycleHelper != null) {
                uiLifecycleHelper.onResume();
            }
            // The id is read again because isTargetActivity only checks it for null; here an empty
            // id also skips activation.
            String metadataApplicationId = Utility.getMetadataApplicationId(Utils.getAppContext());
            if (!TextUtils.isEmpty(metadataApplicationId)) {
                try {
                    AppEventsLogger.activateApp(activity, metadataApplicationId);
                } catch (Exception e) {
                    // A failed activation is logged as a warning and the resume carries on.
                    ROLogger.addLog("Warning", e, new Date(), "faceBook_activateApp");
                }
            }
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        if (isTargetActivity(activity)) {
            UiLifecycleHelper uiLifecycleHelper = this.uiHelper;
            if (uiLifecycleHelper != null) {
                uiLifecycleHelper.onSaveInstanceState(bundle);
            }
        }
    }

    /**
     * Start and stop are not forwarded to the helper.
     */
    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }
}
