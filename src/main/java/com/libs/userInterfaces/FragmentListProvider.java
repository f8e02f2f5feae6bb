/*
 * Base fragment for lists whose data loads in the background. Subclasses provide loadData, which
 * runs once onAttachReady fires, and onDataLoaded to receive results. startLoading runs loadTask
 * on a new thread but does nothing while isLoading is true or while the activity window lacks
 * focus.
 */
package com.libs.userInterfaces;

import com.galdador.logger.Utils.BaseDao;

import messaging.MessageHandler;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

import app.content2.BaseSpeechFragment;
import app.content2.CancellableThread;

import app.account.UiTaskRunner;

import app.contents.CallbackTask;

public abstract class FragmentListProvider<T extends BaseDao> extends BaseSpeechFragment {
    public LinkedHashMap dataMap;
    public final String tag;
    public Integer pageIndex;
    public Boolean isLoading;
    public Boolean loadStopped;
    /**
     * The runnable behind every load; startLoading wraps it in a fresh thread each time.
     */
    public final CancellableThread loadTask;
    public final MessageHandler callbackHolder;

    public FragmentListProvider() {
        tag = FragmentListProvider.class.getSimpleName();
        pageIndex = 0;
        isLoading = false;
        loadStopped = false;
        new CancellableThread(new CallbackTask(this));
        loadTask = new CancellableThread(new UiTaskRunner(this));
        callbackHolder = new MessageHandler(2);
        // The handler refers back to this fragment only through a weak reference.
        callbackHolder.ownerRef = new WeakReference(this);
    }

    public abstract void loadData();

    public abstract void onDataLoaded(LinkedHashMap result, String taskId, String flag);

    @Override
    public final void onAttachReady() {
        loadData();
    }

    public final void startLoading() {
        // Locks on the runtime class, so all instances of the same subclass share one lock and the
        // check-then-set of isLoading cannot interleave between them.
        synchronized (getClass()) {
            if (this.isLoading || !getActivity().hasWindowFocus())
                return;

            this.isLoading = true;
            new CancellableThread(this.loadTask).start();
            return;
        }
    }
}
