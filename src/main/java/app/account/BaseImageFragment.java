/*
 * Base fragment that keeps the content manager's list of sections in step with a local store and
 * the network, then triggers a deferred view refresh. Control runs as a chain of DelayedTask
 * modes. scheduleUpdate posts mode 0 after 500 ms, and mode 0 calls startLoading, which starts
 * mode 1 on a CancellableThread. Mode 1 calls loadSections, which posts mode 2 to the main looper.
 * Mode 2 loads content and queues a ReloadCheckTask that finally calls updateView. The instance
 * fields are read and written across these tasks, and initialized is shared by every instance.
 */
package app.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.galdador.logger.Utils.MyArrayList;
import com.galdador.logger.Utils.Utils;

import java.util.Date;

import org.pribeno.rodata.ROSection;

public abstract class BaseImageFragment extends app.content.BaseRootFragment {
    /**
     * Set to TRUE the first time scheduleUpdate runs; once TRUE, later calls skip posting mode 0
     * and only reach super.scheduleUpdate().
     */
    public Boolean loadRequested;
    /**
     * Refresh token: each mode-2 run of DelayedTask stores a new Date here and hands the same
     * value to a ReloadCheckTask, which calls updateView only if the two still match.
     */
    public Date lastRefreshTime;
    public static volatile boolean initialized;
    /**
     * DelayedTask reads this when the store has no sections: at 0 it calls loadSections again,
     * otherwise it increments it and runs a UI-thread task.
     */
    public int retryCount;

    {
        loadRequested = Boolean.FALSE;
        lastRefreshTime = new Date();
        retryCount = 0;
    }

    @Override
    public void onFragmentCreate(Bundle bundle) {
    }

    @Override
    public void onFragmentResume() {
    }

    @Override
    public void scheduleUpdate() {
        // The flag is set before the view check, so with no view yet the request is marked done
        // without anything being posted.
        if (!loadRequested) {
            loadRequested = Boolean.TRUE;
            if (getView() != null) {
                getView().postDelayed(new DelayedTask(this, 0), 500);
            }
        }

        super.scheduleUpdate();
    }

    @Override
    public void onContentViewCreated(View view, Bundle bundle) {
    }

    public abstract void updateView();

    /** Called once the first section load has been applied; subclasses may refresh their header. */
    public void onLoadFinished() {
    }

    public final app.ui.BaseContentManager getContentManager() {
        return getHolderAsTheme();
    }

    public final void loadSections() {

        // loadSections is reached from the thread started by startLoading and from task and dialog
        // callbacks, so it returns early when there is no activity or no content manager.
        if (getActivity() == null || getContentManager() == null) {
            return;
        }

        // Cached sections are applied first: they replace the manager's list and a mode-2 task is
        // posted before any fetch, so without network this is the only update.
        if (getContentManager().getSectionStore().hasSections()) {
            getContentManager().sections = getContentManager().getSectionStore().getSections(1);
            new Handler(Looper.getMainLooper()).post(new DelayedTask(this, 2));
        }

        if (Utils.hasNetwork()) {
            MyArrayList newSections = getContentManager().getSectionStore().fetchSections();

            // Example: 3 cached and 4 fetched sections skip the comparison and go straight to
            // replacement; 3 and 3 are compared one by one.
            boolean sameSize = getContentManager().sections.size() == newSections.size();

            // Stop here when the remote sections match the cached ones
            compare:
            if (!sameSize) {

            } else {
                // newSections is looked up by section ID; a missing ID or any difference in name,
                // image, OID or display type leaves the labeled block and falls through to
                // replacement.
                for (ROSection section : (MyArrayList<ROSection>) getContentManager().sections) {

                    ROSection newSection = null;
                    if (newSections.containsKey(section.getSectionID())) {
                        newSection = (ROSection) newSections.get(section.getSectionID());
                        if (!newSection.getSectionName().equals(section.getSectionName())) {
                            break compare;
                        }
                        if (!newSection.getImg().equals(section.getImg())) {
                            break compare;
                        }
                        if (newSection.getOID() != section.getOID()) {
                            break compare;
                        }
                        if (!newSection.getImageDisplayType().equals(section.getImageDisplayType())) {
                            break compare;
                        }
                    } else {
                        break compare;
                    }
                }

                // Reached only when every cached section found an identical remote one, so no
                // second mode-2 task is posted.
                return;
            }

            // An empty fetch keeps the current sections and saves nothing, yet still posts mode 2
            // below.
            if (newSections.size() > 0) {

                getContentManager().sections = newSections;
                // Deactivate stored sections that are no longer in the remote list
                MyArrayList<ROSection> deleteSection = new MyArrayList<>();
                // Only sections that are still active and absent remotely are switched off, so
                // already inactive ones are not saved again.
                for (ROSection section : (MyArrayList<ROSection>) getContentManager().getSectionStore().getSections(null)) {
                    if (!newSections.containsKey(section.getSectionID())) {
                        if (section.isActive() == 1) {
                            section.setIsActive(0);
                            deleteSection.add(section);
                        }
                    }
                }

                if (deleteSection.size() > 0) {
                    getContentManager().getSectionStore().saveSections(deleteSection);
                }
            }
            new Handler(Looper.getMainLooper()).post(new DelayedTask(this, 2));
        }
    }

    public void startLoading(boolean refresh) {
        new app.content2.CancellableThread(new DelayedTask(this, 1)).start();
    }
}
