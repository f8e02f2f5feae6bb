package app.content2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galdador.logger.Utils.BaseDao;
import com.galdador.logger.Utils.MyArrayList;

import java.lang.ref.WeakReference;

import host.ContentHost;
import messaging.MessageHandler;

/**
 * List adapter whose content is provided by a content host and loaded in the background.
 *
 */
public final class PagedListAdapter extends BaseAdapter {

    public static final int sentinel;

    static {
        sentinel = 0;
    }

    /**
     * Items for this list.
     */
    public MyArrayList items = null;
    /**
     * Pending items awaiting to be displayed.
     */
    public MyArrayList pendingItems = null;
    /**
     * Async loader for new content
     */
    public final CancellableThread newLoader;
    /**
     * Async loader for more content
     */
    public final CancellableThread moreLoader;
    /**
     * Assigned in the constructors and not read in this class.
     */
    public Boolean dirty;
    /**
     * Item count loaded so far
     */
    public Integer loadedCount;

    /**
     * Whether or not a new page load operation has been started and not yet
     * completed.
     */
    public Boolean newLoadStarted;
    /**
     * Whether or not a more page load operation has been started and not yet
     * completed.
     */
    public Boolean moreLoadStarted;
    public Boolean exhausted;
    /**
     * Held weakly so the adapter does not keep the host alive. Every get() call can return null
     * once the host is collected.
     */
    public WeakReference<ContentHost> listRef;
    public MessageHandler handler;

    public PagedListAdapter(ContentHost list) {
        newLoader = new CancellableThread(new ContentLoadTask(this, 0));
        moreLoader = new CancellableThread(new ContentLoadTask(this, 1));
        dirty = false;
        loadedCount = 0;
        newLoadStarted = false;
        moreLoadStarted = false;
        exhausted = false;
        listRef = new WeakReference<>(list);
        // The handler shares this weak reference to reach the host when it delivers load results.
        handler = new MessageHandler(1);
        handler.hostRef = listRef;
    }

    @Override
    public final int getCount() {

        // This throws a NullPointerException if the host was collected or listRef is unset, as in
        // the no-argument constructor. The same holds for the other host-backed overrides below.
        return listRef.get().getItemCount();

    }

    /**
     * Constructs a new instance to encapsulate content items.
     */
    public PagedListAdapter() {
        // This constructor leaves listRef and handler null. Loads started from it find no host and
        // stop, and the handler must be set before any post.
        newLoader = new CancellableThread(new ContentLoadTask(this, 0));
        moreLoader = new CancellableThread(new ContentLoadTask(this, 1));
        dirty = false;
        loadedCount = 0;
        newLoadStarted = false;
        moreLoadStarted = false;
        exhausted = false;
    }

    @Override
    public final BaseDao getItem(int position) {
        return (BaseDao) getItems().get(position);
    }


    /**
     * Gets the actual collection of items.
     *
     * @return Items this adapter encapsulates.
     */
    public final MyArrayList getItems() {
        // Created on first access, so callers never get null.
        if (items == null) {
            items = new MyArrayList();
        }
        return items;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }


    /**
     * Starts loading more content unless a load is running (ignored when forced)
     * or the content is exhausted.
     */
    public final void startLoadMore(boolean force) {
        if (force || !moreLoadStarted) {
            if (!exhausted) {
                // The flag is set before the thread starts. It is only cleared by the task's
                // finally block.
                moreLoadStarted = true;
                // The loader thread is only used as a Runnable here. Its own start() is never
                // called, but its running flag is what checkRunning reads.
                CancellableThread t = new CancellableThread(moreLoader);
                t.start();
            }
        }
    }

    /**
     * Starts loading new content unless a load is already running.
     */
    public final void startLoadNew() {
        if (!newLoadStarted) {
            newLoadStarted = true;
            CancellableThread t = new CancellableThread(newLoader);
            t.start();
        }
    }

    /** false marks the content exhausted, so no more page is loaded. */
    public final void setHasMore(boolean hasMore) {
        exhausted = !hasMore;
    }

    // called by RelatedArticleFragment/RecommendFragment and BookmarkRemoveListener
    public final void setLoadMore(boolean hasMore) { setHasMore(hasMore); }
    public final MyArrayList getData() { return getItems(); }

    /** Set by hosts when their last load has been handled. */
    public boolean loadCompleted;

    /** Starts again from the first page. */
    public final void resetPages(boolean force) {
        loadedCount = 0;
        exhausted = false;
        startLoadMore(force);
    }

    /** The list was scrolled back to its top: look for newer items. */
    public final void onScrolledToTop() {
        startLoadNew();
    }

    @Override
    public final int getItemViewType(int position) {
        int dtype = listRef.get().getItemViewType(position);
        // A non-positive value from the host falls back to BaseAdapter's single view type.
        return dtype <= 0 ? super.getItemViewType(position) : listRef.get().getItemViewType(position);
    }

    @Override
    public final int getViewTypeCount() {

        int dtype = listRef.get().getViewTypeCount();
        return dtype <= 0 ? super.getViewTypeCount() : listRef.get().getViewTypeCount();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        return listRef.get().getItemView(position, convertView, parent);
    }
}
