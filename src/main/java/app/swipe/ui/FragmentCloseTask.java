/*
 * Runs one of two follow-ups on a fragment list view when posted: action 1, and any unlisted
 * action, animate its views in, while actions 2 and 3 close the hosting activity.
 */
package app.swipe.ui;

import com.libs.userInterfaces.FragmentListView;

public final class FragmentCloseTask implements Runnable {
    public final int action;
    public final FragmentListView fragmentList;

    public FragmentCloseTask(FragmentListView fragmentlistview, int action) {
        this.action = action;
        this.fragmentList = fragmentlistview;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 1:
                this.fragmentList.animateViewsIn();
                return;
            case 3:
                // The isFinishing check keeps a second run from calling finish again on an
                // activity that is already closing.
                if (!this.fragmentList.getActivity().isFinishing())
                    this.fragmentList.getActivity().finish();
                return;
            case 2:
                if (!this.fragmentList.getActivity().isFinishing())
                    this.fragmentList.getActivity().finish();
                return;
            default:
                this.fragmentList.animateViewsIn();
        }
    }
}
