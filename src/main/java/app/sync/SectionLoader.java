/*
 * Keeps the manager's section list current and tells a Handler when it changes. With offline-first
 * on, stored sections are shown first. Then, if there is network, sections are fetched and
 * compared with the current list by id, name, image, OID and display type; on any difference the
 * fetched list replaces the current one. After that, stored active sections missing from the fetch
 * are saved as inactive. One Message is reused until it is sent, then dropped so getMessage builds
 * a new one, and run uses the manager's "loadsection" task entry to keep runs from overlapping.
 */
package app.sync;

import android.os.Handler;
import android.os.Message;

import app.ui.BaseContentManager;
import app.ui.ContentHelper;

import com.galdador.logger.Utils.MyArrayList;
import com.galdador.logger.Utils.Utils;

import org.pribeno.rodata.ROSection;

public final class SectionLoader implements Runnable
{
    public final BaseContentManager context;
    public final Handler handler;
    /**
     * Set by loadSections and cleared only at the end of run. While it is true, loadSections
     * returns at once.
     */
    public boolean loadingNow;
    public final boolean offlineFirst;
    public boolean pendingLoad;
    public Message message;

    public SectionLoader(final androidx.appcompat.app.f_2 handler, final BaseContentManager context) {
        this.context = context;
        this.loadingNow = false;
        this.pendingLoad = true;
        // Decided once, at construction, from the database adapter.
        this.offlineFirst = ContentHelper.checkOfflineFirst(context.obtainDbAdapter());
        this.handler = handler;
        this.getMessage().what = 2;
    }

    /**
     * Obtaining the message from the handler sets the handler as its target. With no handler a
     * bare Message is built.
     */
    public final Message getMessage() {
        if (this.message == null) {
            final Handler handler = this.handler;
            if (handler != null) {
                this.message = handler.obtainMessage();
            } else {
                this.message = new Message();
            }
        }
        return this.message;
    }

    public final void loadSections() {
        if (this.loadingNow) {
            return;
        }
        this.loadingNow = true;
        // show the locally stored sections first when running offline-first
        if (this.offlineFirst && this.pendingLoad) {
            this.context.sections = this.context.getContentFactory().getSections(1);
            this.getMessage().what = 2;
            if (this.handler != null && this.context.sections.size() > 0) {
                this.handler.sendMessage(this.getMessage());
                // A sent Message belongs to the queue, so the field is cleared and the next
                // getMessage builds a fresh one.
                this.message = null;
            }
        }
        // Without network, what 1 is sent only when no sections are loaded, and no fetch happens.
        if (!Utils.hasNetwork()) {
            if (this.context.sections.size() == 0) {
                this.getMessage().what = 1;
                if (this.handler != null) {
                    this.handler.sendMessage(this.getMessage());
                    this.message = null;
                }
            }
            return;
        }
        final MyArrayList fetched = this.context.getContentFactory().fetchSections();
        // nothing to do when the fetched sections match the current ones
        boolean changed = true;
        // A size difference counts as a change without running the loop, for example 3 current
        // sections against 4 fetched.
        if (this.context.sections.size() == fetched.size()) {
            changed = false;
            for (final ROSection rosection : (MyArrayList<ROSection>) (Object)this.context.sections) {
                if (!fetched.containsKey(rosection.getSectionID())) {
                    changed = true;
                    break;
                }
                final ROSection rosection2 = (ROSection)fetched.get(rosection.getSectionID());
                if (!rosection2.getSectionName().equals(rosection.getSectionName()) || !rosection2.getImg().equals(rosection.getImg()) || rosection2.getOID() != rosection.getOID() || !rosection2.getImageDisplayType().equals(rosection.getImageDisplayType())) {
                    changed = true;
                    break;
                }
            }
        }
        if (!changed) {
            return;
        }
        this.getMessage().what = 2;
        // An empty fetch keeps the current list and sends nothing.
        if (fetched.size() > 0) {
            this.context.sections = fetched;
            if (this.handler != null) {
                this.handler.sendMessage(this.getMessage());
                this.message = null;
            }
            // deactivate stored sections that are no longer delivered
            final MyArrayList list = new MyArrayList();
            for (final ROSection rosection3 : (MyArrayList<ROSection>) (Object)this.context.getContentFactory().getSections(null)) {
                // Only stored sections that are active (1) and absent from the fetch are set to 0,
                // and they are then saved in one batch.
                if (!fetched.containsKey(rosection3.getSectionID()) && rosection3.isActive() == 1) {
                    rosection3.setIsActive(0);
                    list.add(rosection3);
                }
            }
            if (list.size() > 0) {
                this.context.getContentFactory().saveSections(list);
            }
        }
    }

    @Override
    public final void run() {
        // With no task registered, this loader registers itself. Otherwise it waits for the
        // registered task, and a failed wait is printed and the load is skipped.
        if (this.context.getTask("loadsection") == null) {
            this.context.putTask(this, "loadsection");
            this.loadSections();
        }
        else {
            try {
                final BaseContentManager context = this.context;
                context.waitForTask("loadsection");
                this.loadSections();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Cleared on both paths, including after an exception.
        this.loadingNow = false;
    }
}
