/*
 * Runs one of many small jobs on the object in target, picked by kind; each branch casts target to
 * the type its kind expects, so the constructor's kind and target must match. Some branches are
 * one-shot UI updates such as relayout, bitmap recycling, dialog follow-ups and data refresh. Kind
 * 8 computes and starts a panel slide, kind 13 loads more section content in two messages, and
 * kind 6 re-posts itself every 500 ms to limit concurrent section loads. Kind 20 loops over
 * pending downloads, while kinds 17, 18 and the default drain a file, a task queue or a stream.
 */
package app.account;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.n_2;

import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.Utils;
import com.galdador.newone.android.ChannelObject;
import com.galdador.newone.android.OneMan;
import com.galdador.newone.android.Panel;
import com.galdador.newone.android.ui.BaseMain;
import com.galdador.newone.android.ui.BaseSectionDetail;
import com.galdador.newone.android.ui.phone.PurchaseActivity;
import com.galdador.newoner.android.Contents;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.util.concurrent.k2_2;
import com.libs.dataBase.ROContent;
import com.libs.userInterfaces.BaseSwipeView;
import com.libs.userInterfaces.FragmentListProvider;
import com.libs.userInterfaces.FragmentListView;
import com.libs.userInterfaces.WebViewFragment;
import com.libs.utils.AppStartup;
import com.libs.utils.StartupTask;

import app.pages.ContentSource;
import app.articles.ArticleDataSource;
import app.asynctask.ActionClickListener;
import app.cleanup.Releasable;
import app.content.detail.ContentDetailView;
import app.dialog.DialogClickHandler;
import app.io.DispatchEvent;
import app.io.EventHolder;
import app.io.FileReadTask;
import app.io.Pumper;
import app.scheduler.QueuedRun;
import app.scheduler.SerialExecutor;
import app.scheduler.TaskRecord;
import app.stream.ChunkTask;
import app.stream.StreamHolder;
import app.tasks.BackgroundTaskRegistry;
import app.tasks.SectionView;
import app.tasks.TaskRunnable;
import app.ui.BaseContentManager;
import app.ui.handlers.SettingsClickListener;
import app.widget.LayoutView;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Level;

public final class UiTaskRunner implements Runnable {
   // selects which task run() performs
   public final int kind;
   /**
    * Object the selected branch works on; its class depends on kind, for example a Panel for 8 or
    * a StreamHolder for any kind without its own case.
    */
   public final Object target;

   /**
    * Sets kind to 1 whatever kind is passed, so run() takes the swipe-view branch.
    */
   public UiTaskRunner(BaseSwipeView adView, int kind) { this.kind = 1; this.target = adView; }

   public UiTaskRunner(FragmentListProvider provider) {
      this.kind = 2;
      this.target = provider;
      new WeakReference<>(provider);
   }

   public UiTaskRunner(Object target, int kind) { this.kind = kind; this.target = target; }

   @Override
   public final void run() {
      switch (kind) {

         case 1: {
            // BaseSwipeView — check the adapter reference
            BaseSwipeView adView = (BaseSwipeView)this.target;
            Reference<?> ref = adView.adapterRef;
            if (ref != null && ref.get() != null) {
               ContentSource source = (ContentSource)adView.adapterRef.get();
            }
            break;
         }

         case 12: { // BaseMain — schedule the startup task once
            if (Utils.checkApiLevel(10)) {
               BaseMain app = (BaseMain)this.target;
               String appToken = app.getImplemetationHolder_2().getTypedVariableStore()
                  .getAppToken();
               // The static launched flag is set before posting, so later runs of this kind skip
               // scheduling; StartupTask runs 2000 ms later with the app token read just above.
               if (!AppStartup.launched) {
                  AppStartup.launched = Boolean.TRUE;
                  // new Handler() binds to the calling thread's Looper, so this branch must run on
                  // a thread that has one, such as the main thread.
                  new Handler().postDelayed(new StartupTask(appToken, 0), 2000L);
               }
            }
            break;
         }

         case 5: { // ImageView — recycle bitmap
            ImageView iv = (ImageView)this.target;
            if (iv != null && iv.getDrawable() != null) {
               // The drawable must be a BitmapDrawable, or the cast throws ClassCastException.
               Bitmap bm = ((BitmapDrawable)iv.getDrawable()).getBitmap();
               // The isRecycled check avoids recycling twice; clearing the drawable afterwards
               // keeps the view from drawing the recycled bitmap.
               if (!bm.isRecycled()) bm.recycle();
               iv.setImageDrawable(null);
            }
            break;
         }

         case 10: { // LayoutView — request layout
            ((LayoutView)this.target).requestLayout();
            break;
         }

         case 8: { // Panel — animate panel
            Panel panel = (Panel)this.target;
            int state = panel.state;
            int dir = panel.direction;
            // For state 5, reversed becomes (direction is 0 or 2) XOR (speed > 0), since > binds
            // tighter than ^; e.g. direction 0 with speed 300 gives false, direction 1 with speed
            // 300 gives true.
            if (state == 5) {
               panel.reversed = (dir == 0 || dir == 2) ^ panel.speed > 0.0F;
            }
            int duration = panel.duration;
            boolean animated = panel.animated;
            int fromX = 0;
            int toX;
            int animDuration;
            int toY;
            int fromY;
            // axis 1 slides vertically by the panel height, any other axis horizontally by its
            // width; direction 0 (vertical) or 2 (horizontal) makes that offset negative.
            if (panel.axis == 1) {
               // Vertical
               fromY = panel.height;
               // Not reversed slides from the offset to 0, reversed from 0 to the offset; e.g.
               // height 200, direction 0, reversed gives fromY 0 and toY -200.
               if (!panel.reversed) {
                  if (dir == 0) fromY = -fromY;
                  toY = 0;
               } else {
                  if (dir == 0) fromY = -fromY;
                  toY = fromY;
                  fromY = 0;
               }
               // State 4 ends at whichever end is nearer the current position, starting from that
               // position, and flips reversed when the nearer end is the start. E.g. from -200, to
               // 0, currentY -150: 50 < 150, so it animates from -150 to -200 and flips reversed.
               if (state == 4) {
                  if (Math.abs(panel.currentY - fromY) < Math.abs(panel.currentY - toY)) {
                     panel.reversed ^= true;
                  } else {
                     fromY = toY;
                  }
                  int current = (int)panel.currentY;
                  toY = fromY;
                  fromY = current;
               } else if (state == 5) {
                  // State 5 keeps the end point but starts from the current position.
                  fromY = (int)panel.currentY;
               }
               // Speed-driven case: distance over speed in seconds, times 1000, at least 20 ms,
               // e.g. 200 px at speed 1000 gives 200 ms. Otherwise the full duration is scaled by
               // the share of height travelled, e.g. 100 of 200 px with duration 400 gives 200 ms.
               if (panel.state == 5 && animated) {
                  animDuration = Math.max((int)(Math.abs((toY - fromY) / panel.speed) * 1000.0F), 20);
               } else {
                  animDuration = Math.abs(toY - fromY) * duration / panel.height;
               }
               toX = 0;
            } else {
               // Horizontal (axis != 1)
               fromX = panel.width;
               if (!panel.reversed) {
                  if (dir == 2) fromX = -fromX;
                  toX = 0;
               } else {
                  if (dir == 2) fromX = -fromX;
                  toX = fromX;
                  fromX = 0;
               }
               if (state == 4) {
                  if (Math.abs(panel.currentX - fromX) < Math.abs(panel.currentX - toX)) {
                     panel.reversed ^= true;
                  } else {
                     fromX = toX;
                  }
                  int current = (int)panel.currentX;
                  toX = fromX;
                  fromX = current;
               } else if (state == 5) {
                  fromX = (int)panel.currentX;
               }
               if (panel.state == 5 && animated) {
                  animDuration = Math.max((int)(Math.abs((toX - fromX) / panel.speed) * 1000.0F), 20);
               } else {
                  animDuration = Math.abs(toX - fromX) * duration / panel.width;
               }
               toY = 0;
               fromY = 0;
            }
            panel.currentY = 0.0f;
            panel.currentX = 0.0f;
            // A zero duration, from no distance or integer division rounding down, skips
            // animating: state becomes 3, the content is hidden if reversed, and postProcess runs
            // at once.
            if (animDuration == 0) {
               panel.state = 3;
               if (panel.reversed) {
                  panel.contentView.setVisibility(View.GONE);
               }
               panel.postProcess();
            } else {
               // Create translate animation
               Animation animation = new TranslateAnimation(fromX, toX, fromY, toY);
               animation.setDuration(animDuration);
               animation.setAnimationListener(panel.animationListener);
               if (panel.state == 5 && animated) {
                  animation.setInterpolator(new LinearInterpolator());
               }
               // Start animation
               panel.startAnimation(animation);
            }
            break;
         }

         case 2: { // FragmentListProvider thread
            FragmentListProvider provider = (FragmentListProvider)this.target;
            synchronized (this) {
               String tag = provider.tag;
               provider.pageIndex.intValue();
               try {
                  provider.isLoading = Boolean.FALSE;
                  provider.pageIndex.intValue();
                  throw null;
               } catch (Exception e) {
                  e.printStackTrace();
               } finally {
                  // isLoading is cleared again in finally, so the provider is not left marked
                  // loading when the body throws.
                  provider.isLoading = Boolean.FALSE;
               }
            }
            break;
         }

         case 3: { // EndlessScrollListener
            FragmentListView.EndlessScrollListener listener =
               (FragmentListView.EndlessScrollListener)this.target;
            FragmentListView fragment = (FragmentListView)listener.viewRef.get();
            if (!fragment.isScrolling) {
               ((FragmentListView)listener.viewRef.get()).animateViewsIn();
            }
            break;
         }

         case 4: { // WebViewFragment.loadUrl
            WebViewFragment wvf = (WebViewFragment)this.target;
            String url = null;
            if (!TextUtils.isEmpty(url)) {
               WebView wv = wvf.webView;
               wv.loadUrl(url);
            }
            break;
         }

         // The static count caps section loads at two: each section in state 0 or 5 has its
         // progress bar shown, moves to state 4, starts a load task and takes one slot.
         case 6: { // BackgroundTaskRegistry
            int count = BackgroundTaskRegistry.count;
            Vector tasks = BackgroundTaskRegistry.tasks;
            if (count < 2 && tasks.size() > 0) {
               for (int i = 0; i < tasks.size() && BackgroundTaskRegistry.count < 2; i++) {
                  SectionView sv = (SectionView)tasks.elementAt(i);
                  int state = sv.state;
                  if (state == 0 || state == 5) {
                     // Show progress bar, start background load
                     ((ProgressBar)sv.findViewById(R.id.pb_section))
                        .setVisibility(View.VISIBLE);
                     sv.state = 4;
                     sv.loadTask = new n_2(sv, 5);
                     sv.loadTask.execute();
                     int chId = sv.channel.channelId;
                     BackgroundTaskRegistry.count++;
                  }
               }
            }
            // Remove loaded tasks
            if (BackgroundTaskRegistry.count >= 0) {
               for (int i = 0; i < tasks.size() && BackgroundTaskRegistry.count >= 0; i++) {
                  SectionView sv = (SectionView)tasks.elementAt(i);
                  if (sv.state == 1) {
                     tasks.remove(i);
                     BackgroundTaskRegistry.count--;
                  }
               }
            }
            // Re-schedule with 500ms delay
            new Handler().postDelayed(this, 500L);
            break;
         }

         // The loop blocks in sleeps, so this kind belongs on a worker thread; it ends only
         // through the return below.
         case 20: { // BaseContentManager — contentDownloader
            BaseContentManager mgr = (BaseContentManager)this.target;
            ArrayList list = null;
            while (true) {
               try {
                  // Sleep for 5000ms
                  Thread.sleep(5000L);
                  if (Utils.getIsApplicationBackground()) {
                     // In the background, counter counts consecutive 5 s wakes; the third one, or
                     // an empty pending set, clears store, resets counter and ends the loop. In
                     // the foreground counter resets and the loop goes on even with nothing
                     // pending.
                     if (++mgr.counter >= 3 || mgr.pendingContents.size() == 0) {
                        // Stop after staying in the background or with nothing pending
                        mgr.store = null;
                        mgr.counter = 0;
                        return;
                     }
                  } else {
                     mgr.counter = 0;
                  }
                  if (list == null) list = new ArrayList();
                  list.clear();
                  // The pending values are copied into list, so each pass walks a snapshot rather
                  // than the live collection.
                  list.addAll(mgr.pendingContents.values());
                  Iterator iterator = list.iterator();
                  while (true) {
                     boolean stopped = false;
                     // Download one at a time
                     while (iterator.hasNext()) {
                        ROContent content = (ROContent)iterator.next();
                        Date start = new Date();
                        // Wait for network and an unpaused download, at most one minute
                        while (!Utils.hasNetwork() || Utils.getPauseContentDownload() > 0) {
                           if (new Date().getTime() - start.getTime() > 60000L) {
                              Utils.setPauseContentDownload(0);
                              break;
                           }
                           Thread.sleep(500L);
                        }
                        // When data access is stopped, the current content is skipped; after a 5 s
                        // sleep the same iterator resumes with the next content.
                        if (mgr.isStopDataAccess()) {
                           list = new ArrayList();
                           stopped = true;
                           break;
                        }
                        mgr.loadContent(content.getContentID());
                     }
                     if (!stopped) break;
                     // Sleep 5000ms then resume
                     Thread.sleep(5000L);
                  }
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }
         }

         case 11: { // ContentDetailView — refresh data
            ((ContentDetailView)this.target).dataService.refreshData();
            break;
         }

         case 19: { // Contents — post a delayed message
            Contents contents = (Contents)this.target;
            Message msg = new Message();
            msg.what = 0;
            contents.dataLoader.sendMessageDelayed(msg, 100L);
            break;
         }

         case 14: { // ActionClickListener — refresh purchase views
            PurchaseActivity pa = (PurchaseActivity)
               ((ActionClickListener)this.target).target;
            pa.refreshViews();
            break;
         }

         case 15: { // DialogClickHandler — clear local data
            DialogClickHandler dch = (DialogClickHandler)this.target;
            // Articles are cleared through the settings' database adapter and cached files are
            // purged; then a dialog is shown with a DialogClickHandler built from this runner and
            // 18.
            ArticleDataSource ds = ((SettingsClickListener)dch.target)
               .settings.getImplemetationHolder_2().getDataStore();
            ds.clearArticles(((SettingsClickListener)dch.target).settings.getOneDbadapter());
            // Also delete cached files
            ((SettingsClickListener)dch.target)
               .settings.getImplemetationHolder_2().purgeCachedFile();
            // Show success dialog
            ((SettingsClickListener)dch.target)
               .settings.showSimpleDialog("資料清除成功！",
                  new DialogClickHandler(this, 18));
            break;
         }

         case 7: { // OneMan — load items and notify the handler
            OneMan om = (OneMan)this.target;
            // items is assigned before the message is sent, so the handler reads the new section
            // list.
            om.items = om.getImplemetationHolder_2().getSectionList();
            om.coverHandler.sendMessage(new Message());
            break;
         }

         case 9: { // SectionView — apply data to UI
            SectionView section = (SectionView)this.target;
            ChannelObject ch = section.channel;
            String icon = ch.iconUrl;
            String link = ch.linkUrl;
            // Set text on views
            section.title1.setText(section.titles[0]);
            section.title2.setText(section.titles[1]);
            section.title3.setText(section.titles[2]);
            if (!section.channel.linkUrl.equals("")) {
               throw null;
            }
            if (!section.channel.iconUrl.equals("")) {
               throw null;
            }
            break;
         }

         case 13: { // BaseSectionDetail — loadMoreContentThread
            BaseSectionDetail detail = (BaseSectionDetail)this.target;
            String tag = detail.tag;
            // Registers this runner under the key loadMoreContentThread; the finally block calls
            // cancelLoadMore on every exit.
            detail.getImplemetationHolder_2().putTask(this, "loadMoreContentThread");
            try {
               ArticleDataSource ds = detail.getImplemetationHolder_2().getDataStore();
               String sectionId = detail.getSectionById().getSectionID();
               // The local read passes 30 and pageIndex, or 10 when pageIndex is 0, while
               // synchronized on the data store; pageIndex then grows by the number of rows
               // returned.
               int localPages = detail.pageIndex == 0 ? 10 : detail.pageIndex;
               AbstractMap localData;
               synchronized (ds) {
                  localData = ds.getSectionContentsLocal(
                     sectionId, 30, localPages, null);
               }
               detail.pageIndex = detail.pageIndex + localData.size();
               // The first message carries the local rows so they can be shown before any network
               // fetch.
               Message msg = detail.sectionReceiver.obtainMessage();
               new Bundle().putString("report", "localContent");
               msg.obj = localData;
               detail.sectionReceiver.sendMessage(msg);

               msg = detail.sectionReceiver.obtainMessage();
               Bundle b = new Bundle();
               AbstractMap result = null;
               // Fewer than 30 local rows triggers a remote fetch; e.g. 12 local rows with
               // pageIndex 0 moves pageIndex to 12, and the fetch passes 30 and 12.
               if (localData.size() < 30) {
                  LinkedHashMap remoteData = null;
                  try {
                     ArticleDataSource ds2 = detail.getImplemetationHolder_2().getDataStore();
                     String sectionId2 = detail.getSectionById().getSectionID();
                     remoteData = ds2.getSectionContents(
                        30, detail.pageIndex, sectionId2);
                     try {
                        // Fetched rows are stored for the section, then the section is read back
                        // from the local store so the second message holds stored rows.
                        if (remoteData != null) {
                           detail.getImplemetationHolder_2().getDataStore()
                              .prepareForSection(remoteData, detail.getSectionById().getSectionID());
                        }
                        ArticleDataSource ds3 = detail.getImplemetationHolder_2().getDataStore();
                        String sectionId3 = detail.getSectionById().getSectionID();
                        int count = 10;
                        if (detail.pageIndex != 0) {
                           count = detail.pageIndex;
                        }
                        // Reload the section from the local store after saving
                        synchronized (ds3) {
                           result = ds3.getSectionContentsLocal(sectionId3, 30, count, null);
                        }
                     } catch (Exception e) {
                        // On failure the fetched data is sent instead
                        result = remoteData;
                        throw e;
                     }
                     detail.pageIndex = detail.pageIndex + result.size();
                  } catch (Exception e) {
                     // On failure what becomes 1, but obj is replaced below by result: the fetched
                     // rows if storing or re-reading failed, null if the fetch itself failed.
                     msg.what = 1;
                     msg.obj = e.getMessage();
                     b.putString("report", e.getMessage());
                     e.printStackTrace();
                  }
               }
               // With 30 or more local rows nothing is fetched, and this second message carries
               // null.
               msg.obj = result;
               detail.sectionReceiver.sendMessage(msg);
            } catch (Exception e) {
               // outer
            } finally {
               detail.getImplemetationHolder_2().cancelLoadMore();
            }
            break;
         }

         case 16: { // EventHolder — release
            Releasable releasable = ((EventHolder)this.target).releasable;
            if (releasable != null) {
               releasable.release();
            }
            break;
         }

         case 17: { // FileReadTask — chunked read
            FileReadTask frt = (FileReadTask)this.target;
            try {
               // The channel is opened on the first run and kept on the task, so later runs
               // continue where reading stopped.
               if (frt.channel == null) {
                  File f = frt.file;
                  frt.channel = new FileInputStream(f).getChannel();
               }
               // If output is not ready, pump once; if it still is not, return and leave reading
               // to a later run.
               if (!frt.output.isReady()) {
                  Pumper.pump(frt, frt.output);
                  if (!frt.output.isReady()) {
                     return;
                  }
               }
               // Chunked read: allocate 8192 bytes, read from channel, add to output
               for (;;) {
                  // The loop ends at end of file with report(null), or after a buffer is offered
                  // and pumped, once output.count is nonzero or the task is cancelled; flip makes
                  // the read bytes readable from position 0.
                  ByteBuffer buf = DispatchEvent.allocate(8192);
                  int bytesRead = frt.channel.read(buf);
                  if (-1 == bytesRead) {
                     frt.report(null);
                     return;
                  }
                  ((java.nio.Buffer)buf).flip();
                  frt.output.offer(buf);
                  Pumper.pump(frt, frt.output);
                  if (frt.output.count != 0) break;
                  if (frt.cancelled) break;
               }
            } catch (Exception e) {
               frt.report(e);
            }
            break;
         }

         case 18: { // SerialExecutor — run queued tasks until none is left
            SerialExecutor executor = (SerialExecutor)this.target;
            for (;;) {
               QueuedRun queued;
               // Only dequeue is synchronized on the executor; the task itself runs outside the
               // lock, so other threads can enqueue meanwhile.
               synchronized (executor) {
                  queued = executor.dequeue();
               }
               if (queued == null) return;
               TaskRecord record = queued.record;
               // The FINE check is read once per task; when it is off, startNanos stays -1 and is
               // not used.
               boolean loggable = SerialExecutor.logger.isLoggable(Level.FINE);
               long startNanos;
               if (loggable) {
                  startNanos = System.nanoTime();
                  k2_2.b(queued, record, "starting");
               } else {
                  startNanos = -1L;
               }
               try {
                  try {
                     // If a task throws, this runner is re-submitted to the dispatcher's executor,
                     // which must be a ThreadPoolExecutor, so the rest of the queue keeps draining
                     // while the throwable leaves run().
                     SerialExecutor.runTask(executor, queued);
                  } catch (Throwable t) {
                     // Post this runner again before rethrowing
                     ((ThreadPoolExecutor)executor.dispatcher.executor).execute(this);
                     throw t;
                  }
               } catch (Throwable t) {
                  if (loggable) {
                     k2_2.b(queued, record, "failed a run in ".concat(k2_2.o(System.nanoTime() - startNanos)));
                  }
                  throw t;
               }
               if (loggable) {
                  k2_2.b(queued, record, "finished run in ".concat(k2_2.o(System.nanoTime() - startNanos)));
               }
            }
         }

         case 0: // DialogClickListener2 → notify the page
            ((DialogClickListener2)this.target).owner.page.onAfterLogin();
            break;

         // Also reached by every kind without its own case, so any unlisted kind needs a
         // StreamHolder target.
         default: { // StreamHolder — chunked read
            StreamHolder st = (StreamHolder)this.target;
            try {
               // If the queue is not ready, a ChunkTask is posted; if it is still not ready,
               // reading waits for a later run.
               if (!st.queue.isReady()) {
                  st.owner.post(new ChunkTask(this, 0));
                  if (!st.queue.isReady()) {
                     return;
                  }
               }
               for (;;) {
                  // chunkSize is clamped to 4096..262144, then set to twice the last read count;
                  // e.g. a 3000-byte read asks for 6000 next, while a 100-byte read gives 200,
                  // raised back to 4096.
                  int chunkSize = st.chunkSize;
                  if (chunkSize < 4096) chunkSize = 4096;
                  if (chunkSize > 262144) chunkSize = 262144;
                  ByteBuffer buf = DispatchEvent.allocate(chunkSize);
                  // read fills the backing array directly and leaves position at 0, so limit(n)
                  // rather than flip marks the valid bytes.
                  int n = st.input.read(buf.array());
                  if (-1 == n) {
                     // End of stream dispatches a TaskRunnable with code 14 and no exception; a
                     // failure dispatches the same with the exception.
                     st.owner.dispatch(
                        new TaskRunnable(14, st, null, false));
                     return;
                  }
                  st.chunkSize = n * 2;
                  ((java.nio.Buffer)buf).limit(n);
                  st.queue.offer(buf);
                  // A ChunkTask is posted after each buffer; the loop stops once queue.count is
                  // nonzero or the holder is cancelled.
                  st.owner.post(new ChunkTask(this, 1));
                  if (st.queue.count != 0) break;
                  if (st.cancelled) break;
               }
            } catch (Exception e) {
               st.owner.dispatch(new TaskRunnable(14, st, e, false));
            }
            break;
         }
      }
   }
}
