/*
 * Keeps one process-wide, ordered list of SectionView items and a counter, both static and shared
 * by all callers. register adds a view or moves it to the end. runAndClearTasks cancels the views
 * that are still loading, then empties the list and resets the counter. Creating an instance only
 * posts UiTaskRunner 6 on a Handler.
 */
package app.tasks;

import android.os.Handler;

import app.account.UiTaskRunner;

import java.util.Vector;

public final class BackgroundTaskRegistry {
    public static final Vector<SectionView> tasks = new Vector();
    public static int count = 0;

    public BackgroundTaskRegistry() {
        // Handler() binds to the calling thread's Looper, so the constructor has to run on a
        // thread that has one.
        new Handler().post(new UiTaskRunner(this, 6));
    }

    public static void register(SectionView localSectionItemView) {
        // indexOf compares with equals, so a view that is already present is removed first; the
        // list never holds it twice and ends up ordered by latest registration.
        int i = BackgroundTaskRegistry.tasks.indexOf(localSectionItemView);
        if (i > -1) {
            // count holds the loads that UiTaskRunner 6 started, which a move leaves as they are.
            BackgroundTaskRegistry.tasks.remove(i);
        }
        BackgroundTaskRegistry.tasks.add(localSectionItemView);
    }

    public static void runAndClearTasks() {
        if (BackgroundTaskRegistry.count >= 0) {
            int i = 0;
            while (i < BackgroundTaskRegistry.tasks.size()) {
                SectionView localSectionItemView = (SectionView) BackgroundTaskRegistry.tasks.elementAt(i);
                // Only views in state 4 get cancelLoading, but the clear below drops every view
                // whatever its state.
                if (localSectionItemView.state == 4) {
                    localSectionItemView.cancelLoading();
                }
                i++;
            }
        }
        BackgroundTaskRegistry.tasks.clear();
        BackgroundTaskRegistry.count = 0;
    }
}
