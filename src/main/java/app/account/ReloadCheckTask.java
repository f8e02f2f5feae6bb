/*
 * Deferred check posted by DelayedTask. It calls the fragment's updateView only when the fragment
 * still has a view and its lastRefreshTime equals the date captured at posting time. A newer
 * refresh therefore cancels the effect of older checks.
 */
package app.account;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class ReloadCheckTask extends handlers.BaseRunnable {
    public final BaseImageFragment fragment;
    public final Date date;

    public List list;

    public ReloadCheckTask(BaseImageFragment baseImageFragment, Date date, ArrayList sectionList) {
        this.fragment = baseImageFragment;
        this.date = date;
    }

    @Override
    public final void BaseRun() {

        // Only the most recent refresh updates the view
        if (date.getTime() == fragment.lastRefreshTime.getTime() && fragment.getView() != null) {
            BaseImageFragment discoverFragment = fragment;

            discoverFragment.updateView();
        }

    }
}
