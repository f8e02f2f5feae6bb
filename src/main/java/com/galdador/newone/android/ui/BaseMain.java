/*
 * An abstract activity base whose init runs the parent's init with null, queues a UiTaskRunner
 * (code 12) to run 200 ms later, and then reloads. A reload drops the tasks tracked by the content
 * manager and starts a SectionLoader on a CancellableThread. The caller blocks until that loader
 * finishes only when no sections are loaded and the data store is not ready. The home menu item is
 * consumed without navigation.
 */
package com.galdador.newone.android.ui;

import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.MenuItem;

import com.galdador.baseObjects.RootActivity;

import app.account.UiTaskRunner;

import androidx.appcompat.app.f_2;

import app.sync.SectionLoader;

import app.content2.CancellableThread;

import app.ui.BaseContentManager;
import app.ui.DbHelper;

import java.lang.ref.WeakReference;

public abstract class BaseMain extends RootActivity {

    public BaseMain() {}

    @Override
    public void init() {
        init(null);
        new Handler().postDelayed(new UiTaskRunner(this, 12), 200L);
        reload(true);
    }

    public abstract void setupViews();

    /**
     * pendingLoad is copied onto the SectionLoader before its thread starts. Each call empties the
     * holder's task map before launching exactly one new loader thread.
     */
    public final void reload(boolean pendingLoad) {
        this.getTAG();
        BaseContentManager holder = this.getImplemetationHolder_2();
        holder.pruneTasks();
        // Cancel every running AsyncTask before starting a new load
        synchronized (holder.tasks) {
            for (Object task : holder.tasks.values()) {
                // Only AsyncTask entries are cancelled, with interruption. Thread entries are
                // skipped here, but clear() still drops them from the map.
                if (!(task instanceof Thread) && (task instanceof AsyncTask)) {
                    ((AsyncTask) task).cancel(true);
                }
            }
            holder.tasks.clear();
        }
        f_2 activityHolder = new f_2(1);
        // The loader reaches this activity only through a WeakReference, so the background thread
        // does not keep the activity strongly reachable.
        activityHolder.b = new WeakReference<>(this);
        SectionLoader loader = new SectionLoader(activityHolder, this.getImplemetationHolder_2());
        loader.pendingLoad = pendingLoad;
        Thread thread = new CancellableThread(loader);
        thread.start();
        // Wait for the loader when there is nothing to show yet
        if (this.getImplemetationHolder_2().getSectionList().size() == 0
                && !DbHelper.isReady(this.getImplemetationHolder_2().getDataStore())) {
            try {
                // Blocks the calling thread until the loader ends. An interrupt is only printed,
                // and reload then returns before the load is done.
                thread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Reports the home (up) item as handled without navigating; every other item goes to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
