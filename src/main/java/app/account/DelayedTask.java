/*
 * Runnable that performs one step of BaseImageFragment's loading chain, chosen by mode. Mode 0
 * starts loading and posts a follow-up after 500 ms, and mode 1 runs loadSections. Any other value
 * loads content from the store and queues a ReloadCheckTask, or retries section loading when the
 * store is empty.
 */
package app.account;

import android.os.Message;

import app.sync.ContentLoadTask;
import app.tasks.ContentDatabaseAdaptor;
import app.ui.BaseContentManager;

import java.util.ArrayList;
import java.util.Date;

public final class DelayedTask implements Runnable {
    /**
     * 0 comes from scheduleUpdate, 1 from startLoading and 2 from loadSections; values other than
     * 0 and 1 all take the default branch.
     */
    public final int mode;
    public final BaseImageFragment fragment;

    public DelayedTask(BaseImageFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {

        switch (mode) {
            case 0:

                BaseImageFragment fragment = this.fragment;
                fragment.startLoading(true);
                if (fragment.getView() != null) {
                    // The f_2 wrapper receives this task; DialogClickListener later reads the task
                    // back from its i field to reach the fragment.
                    fragment.getView().postDelayed(new androidx.activity.f_2(this, 26), 500);
                }

                break;
            case 1:

                this.fragment.loadSections();

                break;
            default:


                BaseImageFragment baseImageFragment = this.fragment;


                if (baseImageFragment.getContentManager().getSectionStore().hasSections()) {
                    // Load the content in the background, then check for a reload after a delay
                    BaseContentManager contentManager = baseImageFragment.getContentManager();
                    ContentDatabaseAdaptor dbAdapter = contentManager.obtainDbAdapter();
                    ContentLoadTask loadTask = new ContentLoadTask();
                    loadTask.syncContext = contentManager;
                    loadTask.database = dbAdapter;
                    // An existing message on the task is reused; only its what field is set to 2
                    // before execute.
                    if (loadTask.message == null) {
                        loadTask.message = new Message();
                    }
                    loadTask.message.what = 2;
                    loadTask.execute(new Void[0]);
                    ArrayList sectionList = baseImageFragment.getContentManager().getSectionList();
                    // Example: a run at 1000 ms posts a check carrying 1000, and a second run at
                    // 1200 ms stores 1200. The first check then sees 1000 ≠ 1200 and skips
                    // updateView, while two runs in the same millisecond would both pass.
                    baseImageFragment.lastRefreshTime = new Date();

                    if (baseImageFragment.getView() != null) {
                        baseImageFragment.getView().postDelayed(new ReloadCheckTask(baseImageFragment, baseImageFragment.lastRefreshTime, sectionList), 500);
                    }
                } else {
                    // With retryCount 0, sections are reloaded at once; otherwise the count grows
                    // and a UI-thread task runs instead.
                    if (baseImageFragment.retryCount == 0) {
                        baseImageFragment.loadSections();
                    } else {
                        baseImageFragment.retryCount++;
                        baseImageFragment.getActivity().runOnUiThread(new androidx.activity.f_2(this, 27));
                    }
                }


                // Runs after both branches, so onLoadFinished is called and the static initialized
                // flag is set even when the store had no sections.
                baseImageFragment.onLoadFinished();
                baseImageFragment.initialized = true;

        }
    }
}
