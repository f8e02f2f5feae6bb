/*
 * A base for a section detail page that reads the section id from the launching intent. On init it
 * dismisses the progress dialog, runs the subclass's loadSections, and starts the load-more
 * runnable unless a task named "loadMoreContentThread" is already registered. getSectionById then
 * resolves that id against the manager's loaded section list.
 */
package com.galdador.newone.android.ui;

import com.galdador.baseObjects.RootActivity;

import app.account.UiTaskRunner;

import androidx.localbroadcastmanager.content.a_2;

import app.content2.CancellableThread;
import app.thread.MessageHandler;

import java.util.ArrayList;

import org.pribeno.rodata.ROSection;

public abstract class BaseSectionDetail extends RootActivity {

    public String sectionId;

    public final String tag = "BaseSectionDetail";

    public Integer pageIndex = Integer.valueOf(0);

    public final CancellableThread loadMoreRunnable = new CancellableThread(new UiTaskRunner(this, 13));

    public final MessageHandler sectionReceiver = new MessageHandler(this);

    @Override
    public final void init() {
        this.dismissProgressDialog();
        this.loadSections();
        // The registered-task check keeps a second load-more thread from starting while one is
        // still tracked under that name.
        if (this.getImplemetationHolder_2().getTask("loadMoreContentThread") == null) {
            new CancellableThread(this.loadMoreRunnable).start();
        }
    }

    public abstract void loadSections();

    public abstract void setupViews();

    /**
     * Scans the loaded sections linearly with equals and returns the first match. It returns null
     * when the list is empty or no id matches.
     */
    public final ROSection getSectionById() {
        for (ROSection section : (ArrayList<ROSection>) this.getImplemetationHolder_2().getSectionList()) {
            if (section.getSectionID().equals(this.sectionId)) {
                return section;
            }
        }
        return null;
    }

    @Override
    public final void getExtrasFromIntent() {
        super.getExtrasFromIntent();
        this.sectionId = (String) this.getIntent().getSerializableExtra("SECTIONID");
        // Dereferences the id, so a missing SECTIONID extra fails here with a
        // NullPointerException.
        this.sectionId.toString();
    }

    public BaseSectionDetail() {
        super();
        new a_2(this, 7);
    }
}
