package com.galdador.baseObjects;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.galdador.logger.Utils.MyArrayList;

import app.contents.DispatchTask;
import app.tasks.TaskRunnable;

import app.content2.CancellableThread;
import helpers.MessageHandler;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

/**
 * Base of the pages that show a list of articles. It also provides the lazy loading of further articles, which is
 * done on a background thread.
 */
@SuppressLint("NewApi")
public abstract class BaseArticleListActivity extends RootActivity {

    /************************** Constants ***************************/
    public final String tag2 = "BaseArticleListActivity";
    public final MessageHandler weakRefHolder;



    /************************** Variables ***************************/
    public Integer pageIndex = 0; // The index of the page which the user consume the article, it will be used for the  loading the additional articles.
    /**
     * Only loadMoreContents sets this to true here; it keeps a second loading from starting while
     * one is running.
     */
    public Boolean isLoading = false; // To judge if it's updating the new articles or not
    /**
     * Despite the name, true means no further loading should follow: the end was reached or the
     * loading failed.
     */
    public Boolean hasMoreContents = false; // Set to true once loading reached the end of the list or failed
    public String listTitle; // the title of the article list
    public LinkedHashMap contentMap;

    /**
     * The first BackgroundThread is created and dropped; only loadThread is kept, and the handler
     * holds the activity weakly so it can be collected.
     */
    public BaseArticleListActivity() {
        new CancellableThread(new DispatchTask(this));
        loadThread = new CancellableThread(new TaskRunnable(this));
        MessageHandler handler = new MessageHandler(0);
        handler.activityRef = new WeakReference<>(this);
        weakRefHolder = handler;
    }


    /*****************
     * Abstract method
     **************************/
    public abstract void startLoading();

    public abstract void stopLoading();

    /*******************
     * Public method
     ************************/
    @Override
    public void init() {
        // Resets paging before the list is set up again, so a later load starts from the first
        // page.
        this.pageIndex = 0;
        this.init(null);
    }

    public final CancellableThread loadThread;

    /**
     * Starts the thread that loads further articles, unless a loading is already running.
     *
     * @param byNetwork Whether the loading may only start while the window has focus
     */
    public final void loadMoreContents(Boolean byNetwork) {
        // The lock is on the class, so it is shared by every instance and not only this activity.
        synchronized(BaseArticleListActivity.class) {
            if (!isLoading) {
                Thread th = null;
                // With byNetwork set and no window focus, nothing starts and isLoading stays
                // false, so a later call can still try.
                if (byNetwork) {
                    if (hasWindowFocus()) {
                        isLoading = true;
                        // Each call wraps loadThread in a new thread, since a Thread object can be
                        // started only once.
                        th = new CancellableThread(loadThread);
                        th.start();
                    }
                } else {
                    isLoading = true;
                    th = new CancellableThread(loadThread);
                    th.start();
                }
            }
        }
    }

    /**
     * Called with the loaded list, the case of the loading and its result.
     */
    public abstract void onDataLoaded(MyArrayList newList, String byCase, String result);

    /**
     * Get the extras from the intents. The list title is taken from the intent if it isn't set yet.
     */
    @Override
    public final void getExtrasFromIntent() {
        super.getExtrasFromIntent();

        // An existing title is kept; the intent is read only while the title is null or empty.
        if (this.getIntent()!= null && TextUtils.isEmpty(this.listTitle)) {
            this.listTitle = this.getIntent().getStringExtra("listTitleName");
        }

        // Throws a NullPointerException when neither the field nor the intent supplied a title.
        this.listTitle.toString();
    }

    @Override
    public final void onBackPressed() {
        // Finishing after the default handling makes sure the page is closed even if the super
        // call did not close it.
        super.onBackPressed();
        this.finish();
    }
}
