/*
 * Runs one background load pass for a PagedListAdapter and reports each outcome to the adapter's
 * handler as a Message. The Message's Bundle carries "loadPhase" and "result", and its obj holds
 * the loaded collection. Mode 0 fetches new content from the host with up to three tries. Any
 * other mode reads a page of local content first, then either starts a new-content load or fetches
 * more remote content. Before each step the task re-checks that the host is still referenced and
 * focused and that the owning loader's running flag is set; otherwise it stops without sending
 * anything. It updates shared adapter state (loadedCount, pendingItems) and clears the matching
 * started flag in a finally block so a later load can begin.
 */
package app.content2;

import android.os.Bundle;
import android.os.Message;

import com.galdador.logger.Utils.MyArrayList;
import com.galdador.logger.Utils.ROLogger;
import com.galdador.logger.Utils.Utils;
import com.libs.framworks.BaseListViewActivity;

import java.util.AbstractCollection;
import java.util.Date;

/**
 * Task used for background content loading.
 *
 * When mode is 0 (loadNewContentThread), fetches new content. Any other mode
 * (loadMoreContentThread) loads local data first and then pulls down more content.
 */
public final class ContentLoadTask implements Runnable {

    /**
     * 0 selects the new-content branch; every other value selects the more-content branch.
     */
    public final int mode;
    /**
     * Shared state read and written by this task; the adapter builds one task per mode.
     */
    public final PagedListAdapter adapter;

    public ContentLoadTask(PagedListAdapter adapter, int mode) {
        this.mode = mode;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        switch (mode) {
            // A switch matches case 0 regardless of the order of its labels, and the break after
            // this block keeps it from falling into case 0. Synchronizing on the task lets only
            // one run of this instance proceed at a time.
            default: synchronized (this) {
                boolean fetchFromStart = adapter.loadedCount == 0;

                // The first page takes 10 items and later pages take 30.
                int quantity = fetchFromStart ? 10 : 30;

                // The message is obtained before the try so the outer catch can still send an
                // Error result.
                Message msg = adapter.handler.obtainMessage();
                Bundle bundle = new Bundle();

                try {
                    if (adapter.moreLoader.running) {

                        if (adapter.listRef != null && adapter.listRef.get() != null) {

                            if (adapter.listRef.get().isFocused()) {
                                AbstractCollection currentData = null;
                                // checkRunning returns false and interrupts this thread once
                                // running is cleared. Breaking out still runs the finally block,
                                // which resets moreLoadStarted.
                                if (!adapter.moreLoader.checkRunning()) {
                                    break;
                                }
                                // Reads up to quantity items starting at offset loadedCount; on
                                // the first pass that is 10 items from offset 0.
                                currentData = adapter.listRef.get().loadLocalContent(quantity, adapter.loadedCount);

                                if (currentData != null && currentData.size() > 0) {
                                    // Advances the offset so the next request continues after
                                    // these items.
                                    adapter.loadedCount += currentData.size();


                                    bundle.putString("loadPhase", "loadLocalData");
                                    bundle.putString("result", "Success");
                                    msg.setData(bundle);
                                    msg.obj = currentData;
                                    if (!adapter.moreLoader.checkRunning()) {
                                        break;
                                    }
                                    adapter.handler.sendMessage(msg);
                                }

                                // A first page found locally hands off to the new-content loader
                                // and skips the remote fetch. For example, if loadedCount is 0 and
                                // 7 local items are read, loadedCount becomes 7 and startLoadNew
                                // runs.
                                if (fetchFromStart && adapter.loadedCount > 0) {
                                    if (adapter.listRef != null && adapter.listRef.get() != null && adapter.listRef.get().isFocused()) {
                                        adapter.startLoadNew();
                                    }
                                    break;
                                } else if (adapter.listRef != null && adapter.listRef.get() != null && adapter.listRef.get().isFocused() && (currentData == null || currentData.size() < quantity)) {
                                    // A fresh Message is needed because the first one may already
                                    // have been sent.
                                    msg = adapter.handler.obtainMessage();
                                    bundle = new Bundle();
                                    bundle.putString("loadPhase", "loadRestMore");
                                    if (Utils.hasNetwork()) {
                                        AbstractCollection entries = null;
                                        int maxTry = 0;
                                        boolean hostLost = false;
                                        try {
                                            // Downloads stay paused during the fetch and are
                                            // resumed in the finally block, even on error.
                                            Utils.pauseDownloadContent();
                                            do {
                                                // Together with the loop condition, this retries
                                                // while the fetch returns null, with at most three
                                                // fetches.
                                                if (entries != null && entries.size() != 1 || maxTry >= 3)
                                                    break;
                                                if (adapter.listRef != null && adapter.listRef.get() != null && adapter.listRef.get().isFocused()) {
                                                    if (!adapter.moreLoader.checkRunning()) {
                                                        break;
                                                    }
                                                    // Remote content is requested from offset
                                                    // loadedCount, which already includes any local
                                                    // items.
                                                    entries = adapter.listRef.get().fetchMoreContent(adapter.loadedCount);
                                                    maxTry++;
                                                } else {
                                                    // A lost or unfocused host ends the pass with no
                                                    // message.
                                                    hostLost = true;
                                                    break;
                                                }

                                            } while (entries == null);

                                            // a single entry is kept only while the list is still empty
                                            if (entries != null && entries.size() == 1 && adapter.getItems().size() != 0) {
                                                // For example, with 20 items already listed, a
                                                // one-entry result becomes an empty list, so
                                                // loadedCount does not grow and the handler receives
                                                // an empty Success.
                                                entries = new MyArrayList();
                                            }
                                        } catch (Exception e) {
                                            ROLogger.addLog(BaseListViewActivity.class.getName() + "_loadMoreContentThread", e, new Date());
                                            // Re-sets the interrupt flag and records Error;
                                            // entries stays null, so the message sent below also
                                            // reports Error.
                                            Thread.currentThread().interrupt();
                                            bundle.putString("result", "Error");
                                        } finally {
                                            Utils.resumeDownloadContent();
                                        }
                                        if (hostLost) {
                                            break;
                                        }
                                        if (adapter.listRef != null && adapter.listRef.get() != null && adapter.listRef.get().isFocused() && adapter.moreLoader.checkRunning()) {
                                            if (entries != null) {

                                                // Counts the remote entries so the next fetch starts
                                                // after them.
                                                adapter.loadedCount += entries.size();

                                                bundle.putString("result", "Success");
                                                if (entries.size() == 0) {
                                                    entries = new MyArrayList();
                                                }
                                                // An empty result is still sent as Success with an
                                                // empty list.
                                                msg.obj = entries;
                                            } else {
                                                bundle.putString("result", "Error");
                                            }
                                            msg.setData(bundle);
                                            adapter.handler.sendMessage(msg);
                                        }
                                    } else {
                                        // With no network, this branch reports at once without
                                        // re-checking focus.
                                        bundle.putString("result", "NoInternetAccess");
                                        msg.setData(bundle);
                                        adapter.handler.sendMessage(msg);

                                    }
                                    // Ends the pass after the remote attempt, whatever its
                                    // outcome.
                                    break;
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    // Any failure outside the inner handling sends Error with whatever loadPhase
                    // was set so far.
                    e.printStackTrace();
                    bundle.putString("result", "Error");
                    msg.setData(bundle);
                    adapter.handler.sendMessage(msg);
                    Thread.currentThread().interrupt();
                } finally {
                    // Always cleared, so a later startLoadMore without force can start again.
                    adapter.moreLoadStarted = false;
                }
            }
            break;
            case 0: {
                boolean loadedOnce = false;
                // The loop body runs at most once, because loadedOnce is set at its end and breaks
                // leave early.
                while (adapter.newLoader.running && !loadedOnce) {

                    MyArrayList downloadedItems = null;
                    boolean isEndOfData = false;
                    Message msg = adapter.handler.obtainMessage();
                    Bundle bundle = new Bundle();
                    bundle.putString("loadPhase", "loadRestNew");

                    try {
                        try {
                            if (Utils.hasNetwork()) {
                                // Cleared so a previous batch is not reported as this fetch's
                                // result.
                                adapter.pendingItems = null;

                                try {
                                    Utils.pauseDownloadContent();
                                    int maxRetry = 0;
                                    do {
                                        // A host that is missing or unfocused sets isEndOfData,
                                        // and the pass ends without sending a message.
                                        if (adapter.listRef != null && adapter.listRef.get() != null) {

                                            if (!adapter.listRef.get().isFocused()) {
                                                isEndOfData = true;

                                                break;
                                            }
                                        } else {
                                            isEndOfData = true;
                                            break;
                                        }

                                        // A stopped loader leaves the retry loop; the send below
                                        // is then skipped because checkRunning is false again.
                                        if (!adapter.newLoader.checkRunning()) break;

                                        // Each result is kept both locally and in pendingItems;
                                        // the loop retries while it is null, up to three tries.
                                        downloadedItems = adapter.pendingItems = adapter.listRef.get().fetchNewContent();

                                        maxRetry++;
                                    }
                                    while ((downloadedItems == null) && (maxRetry < 3));
                                } catch (Exception e) {
                                    ROLogger.addLog(BaseListViewActivity.class.getName() + "_loadNewContentThread", e, new Date());
                                    Thread.currentThread().interrupt();
                                    bundle.putString("result", "Error");
                                } finally {
                                    Utils.resumeDownloadContent();
                                }
                                if (!isEndOfData && adapter.listRef != null && adapter.listRef.get() != null && adapter.listRef.get().isFocused() && adapter.newLoader.checkRunning()) {
                                    // Success when a batch arrived; Error after three null results
                                    // or an exception.
                                    bundle.putString("result", adapter.pendingItems != null ? "Success" : "Error");
                                    msg.obj = adapter.pendingItems;
                                    msg.setData(bundle);
                                    adapter.handler.sendMessage(msg);
                                }
                                if (isEndOfData) {
                                    break;
                                }
                            } else {
                                bundle.putString("result", "NoInternetAccess");
                                msg.setData(bundle);
                                // Unlike the more-content branch, NoInternetAccess is only sent
                                // while the host is focused.
                                if (adapter.listRef != null && adapter.listRef.get() != null && adapter.listRef.get().isFocused()) {
                                    adapter.handler.sendMessage(msg);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            bundle.putString("result", "Error");
                            adapter.handler.sendMessage(msg);
                            Thread.currentThread().interrupt();
                        }
                    } finally {
                        // Always cleared, so startLoadNew can start another load later.
                        adapter.newLoadStarted = false;
                    }
                    loadedOnce = true;
                }
            }
            break;
        }
    }
}
