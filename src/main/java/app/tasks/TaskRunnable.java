/*
 * One Runnable serves many unrelated jobs: kind selects a branch in run, and first and second
 * carry that branch's arguments as plain Objects cast to the types it expects. The four-argument
 * constructor stores its two objects in swapped slots. The Handler constructor prepares a tagged
 * reply Message for kind 0, and the activity constructor keeps a weak and a strong reference for
 * kind 8. Most branches hand results on through a Handler or a callback, and kind 4 posts its
 * result to the main looper.
 */
package app.tasks;

import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.media.MediaBrowserCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;

import androidx.core.provider.SelfDestructiveThread;

import app.ui.handlers.AnimatorEndListener;
import app.ui.handlers.LoginHandler;
import callbacks.ContentCallback;
import com.galdador.android.activity.OnerMainBW;
import com.galdador.baseObjects.BaseArticleListActivity;
import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.ROLogger;
import com.galdador.logger.Utils.Utils;
import com.galdador.newone.android.ui.BaseContent;
import com.galdador.newone.android.ui.phone.Member;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.base.Supplier;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.util.concurrent.Callables;
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.conn.HttpClientConnectionManager;
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.impl.client.IdleConnectionEvictor;
import com.libs.dataBase.FlaggedValue;
import com.libs.framworks.BaseActivity;
import app.contents.DispatchTask;
import app.contents.ListClickTask;
import errors.ErrorCallback;
import images.ImageRequest3;
import images.ListenerPair;
import items.ListItem;
import app.content2.BaseSpeechFragment;
import app.content2.GlobalFlags;
import streams.StreamHolder;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public final class TaskRunnable implements Runnable {
    /**
     * What first and second hold depends entirely on kind; each branch of run casts them to its
     * own types.
     */
    public final Object first;
    public final Object second;

    public final int kind;

    public TaskRunnable(int paramInt, Object paramObject1, Object paramObject2) {
        this.kind = paramInt;
        this.first = paramObject1;
        this.second = paramObject2;
    }

    @Override
    public void run() {
        switch (this.kind) {
        // Kind 0 sends the prepared message whether or not the flag assignment throws; only a
        // throw changes what to 1280.
        case 0:
            try {
                GlobalFlags.active = false;
            } catch (Exception e) {
                Message msg = (Message)this.second;
                msg.what = 1280;
                e.printStackTrace();
            }
            ((Handler)this.first).sendMessage((Message)this.second);

            return;
        case 1:
            ((MediaBrowserCompat.ItemCallback)this.first).onError((String)this.second);

            return;
        case 2:
            ((Application)this.first).unregisterActivityLifecycleCallbacks((androidx.core.app.o_2)this.second);

            return;
        // second is a BackgroundTask whose target is the reply callback, and first is the value
        // handed to it.
        case 3:
            ((SelfDestructiveThread.ReplyCallback)((BackgroundTask)this.second).target).onReply(this.first);

            return;
        // The task waits 500 ms and loads only if lastLoadTime still equals the Date it was given;
        // when a newer load changed that time during the wait, cntnt stays null. The token is
        // cleared in finally either way, and the result, possibly null, is posted to the main
        // thread.
        case 4:
            FlaggedValue cntnt = null;

            OnerMainBW omBW = (OnerMainBW)this.second;
            try {
                try {
                    Thread.sleep(500L);

                    if (((Date)this.first).getTime() == omBW.lastLoadTime.getTime()) {
                        cntnt = omBW.getImplemetationHolder().getContentStore().getFlaggedValue(omBW.token);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } finally {
                int DEFAULT_SELECTION2 = OnerMainBW.DEFAULT_SELECTION;
                omBW.token = null;
            }

            (new Handler(Looper.getMainLooper())).post(new ListClickTask(3, this, cntnt, false));

            return;
        case 5:
            // The pair's loader receives first as the list item along with the pair's own item.
            ListenerPair listenerPair = (ListenerPair)this.second;

            ((ImageRequest3)listenerPair.loader).deliver((ListItem)this.first, listenerPair.item);

            return;
        case 6:
            // The wrapped Runnable runs under the supplier's thread name; the old name is restored
            // in finally only if the rename succeeded, so a refused rename leaves the name as it
            // was.
            Thread currentThread = Thread.currentThread();
            String oldName = currentThread.getName();
            boolean renamed = trySetName((String) ((Supplier) this.first).get(), currentThread);
            try {
                ((Runnable) this.second).run();
                return;
            } finally {
                if (renamed) {
                    trySetName(oldName, currentThread);
                }
            }
        case 7:
            // Loops until the thread is interrupted: each pass sleeps sleepTimeMs, closes expired
            // connections and, when maxIdleTimeMs is positive, connections idle longer than that.
            // Both settings are reread by reflection on every pass. An interrupt during the sleep
            // throws InterruptedException, which ends the loop and is stored as the evictor's
            // exception like any other failure.
            HttpClientConnectionManager connMgr = (HttpClientConnectionManager) this.first;
            IdleConnectionEvictor idleConnectionEvictor = (IdleConnectionEvictor) this.second;
            try {
                while (!Thread.currentThread().isInterrupted()) {
                    Thread.sleep((Long) evictorField(idleConnectionEvictor, "sleepTimeMs"));
                    connMgr.closeExpiredConnections();
                    long maxIdleTimeMs = (Long) evictorField(idleConnectionEvictor, "maxIdleTimeMs");
                    if (maxIdleTimeMs > 0) {
                        connMgr.closeIdleConnections(maxIdleTimeMs, TimeUnit.MILLISECONDS);
                    }
                }
            } catch (Exception ex) {
                setEvictorException(idleConnectionEvictor, ex);
            }
            return;
        case 9:
            ((BaseSpeechFragment)((DispatchTask)this.second).payload).onPlaybackFailed((Exception)this.first);

            return;
        case 8:
            // second is the activity held strongly, first a WeakReference to it, set by the
            // single-argument constructor; the liveness checks all go through the weak one.
            BaseArticleListActivity baseArticleListActivity = (BaseArticleListActivity)this.second;

            String tag = baseArticleListActivity.tag2;
            Message appendMessage = baseArticleListActivity.weakRefHolder.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putString("loadPhase", "loadRestNew");

            boolean hasNetwork = Utils.hasNetwork();
            WeakReference<?> activityRef = (WeakReference<?>) this.first;

            if(!hasNetwork){
                bundle.putString("result", "NoInternetAccess");

                appendMessage.setData(bundle);
                // Without network, the NoInternetAccess result is sent only if the activity is
                // still alive and not finishing; otherwise nothing is sent.
                if(activityRef.get() == null || ((BaseArticleListActivity) activityRef.get()).isFinishing()){
                    break;
                }
            }else{

                int loadRestNewRetry = 0;

                baseArticleListActivity.contentMap = null;
                try{

                    // Downloads are paused for the retries and resumed in finally, even when an
                    // exception ends them.
                    Utils.pauseDownloadContent();
                    // The do/while makes at most three passes (retry 0, 1, 2) and stops early once
                    // the activity is gone or finishing.
                    do{
                        if(activityRef.get() == null || ((BaseArticleListActivity) activityRef.get()).isFinishing()){
                            break;
                        }

                        baseArticleListActivity.stopLoading();

                        baseArticleListActivity.contentMap = null;

                    }while(++loadRestNewRetry < 3);

                }catch (Exception e) {
                    bundle.putString("result", "Error");
                    ROLogger.addLog(BaseArticleListActivity.class.getName() + "_loadNewContentThread", e, new Date());

                    appendMessage.obj = null;
                }finally {
                    Utils.resumeDownloadContent();
                }

                // A Success message is sent only when the activity is alive and contentMap is set;
                // otherwise the obtained message is dropped unsent.
                if(activityRef.get() == null
                        || ((BaseArticleListActivity) activityRef.get()).isFinishing()
                        || baseArticleListActivity.contentMap == null){
                    break;
                }

                int tmpPageIndex = baseArticleListActivity.pageIndex;
                // pageIndex advances by the number of entries loaded: 20 with 10 new entries
                // becomes 30.
                baseArticleListActivity.pageIndex = tmpPageIndex + baseArticleListActivity.contentMap.size();

                bundle.putString("result", "Success");
                appendMessage.obj = baseArticleListActivity.contentMap;
                appendMessage.setData(bundle);
            }

            baseArticleListActivity.weakRefHolder.sendMessage(appendMessage);
            break;

        case 10:
            ScrollView view = (ScrollView)this.first;
            // Fades the scroll view to transparent over 500 ms, with this task passed to the end
            // listener.
            view.animate().alpha(0.0f).setDuration(500L).setListener(new app.account.AnimatorEndListener(this, 0)).start();

            break;

        case 11:

            BaseContent baseContent = (BaseContent)this.second;

            // Content is fetched only when none is loaded yet and an ID is known; a fetch error is
            // logged and the handler is still signalled.
            if (baseContent.content == null && !TextUtils.isEmpty(baseContent.contentId)) {
                try {
                    baseContent.content = baseContent.getImplemetationHolder_2().getContentStore().getContent(baseContent.contentId);


                    if (baseContent.content != null) {
                        baseContent.content.setTitle(baseContent.content.getTitle().trim());
                    }


                    if (!TextUtils.isEmpty(baseContent.sectionId)) {
                        baseContent.sectionId = baseContent.content.getSectionID();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            Handler secondaryListener = (Handler)this.first;
            // The handler receives a freshly obtained message with no data set, whether loading
            // succeeded or not.
            Message message = secondaryListener.obtainMessage();

            secondaryListener.sendMessage(message);

            break;

        case 12:

            LoginHandler loginHandler = (LoginHandler)this.first;

            BaseActivity baseActivity = loginHandler.member;

            Message fromMessage = (Message)this.second;

            // The message text is always shown; only what 1 changes the mode and fades the form.
            baseActivity.alertMessage(fromMessage.obj.toString());

            if(fromMessage.what == 1){
                Member member = loginHandler.member;
                // Modes 0 and 2 become 1 and mode 1 becomes 0; any other mode is kept before the
                // main content fades out over 500 ms.
                switch (member.mode) {
                case 0:
                    member.mode = 1;

                    break;
                case 1:
                    member.mode = 0;

                    break;
                case 2:
                    member.mode = 1;

                    break;
                }

                View backgroundView = (ScrollView)member.findViewById(R.id.sv_mainContent);
                backgroundView.animate().alpha(0.0f).setDuration(500L).setListener(new AnimatorEndListener(0, this, backgroundView)).start();
            }

            break;

        // The completion callback gets the exception from first and null for its other two
        // arguments.
        case 13:

            ((ContentCallback)((ContentFetchTask)this.second).callback).onComplete((Exception)this.first, null, null);

            break;

        default:

            // Closes the stream before reporting; if close throws, that exception replaces the one
            // from first, and a null errorCallback skips reporting.
            StreamHolder streamHolder = (StreamHolder)this.second;

            Exception result = (Exception)this.first;
            try {
                streamHolder.stream.close();
            } catch (Exception e) {
                result = e;
            }

            ErrorCallback errorCallback = streamHolder.errorCallback;
            if (errorCallback != null) {
                errorCallback.onError(result);
            }

            break;


        }
    }

    /**
     * The slots are swapped: paramObject1 goes to second and paramObject2 to first, so (5, pair,
     * item, true) gives second = pair and first = item as kind 5 expects; the boolean is not
     * stored.
     */
    public TaskRunnable(int paramInt, Object paramObject1, Object paramObject2, boolean paramBoolean) {
        this.kind = paramInt;
        this.first = paramObject2;
        this.second = paramObject1;
    }

    /**
     * The reply message's arg1 is TaskRunnable's class hash code, the tag KeyMapHandler compares
     * arg1 with; what stays at its default 0 unless run sets 1280.
     */
    public TaskRunnable(Handler paramHandler) {
        this.kind = 0;
        this.first = paramHandler;
        Utils.getAppContext();
        this.second = new Message();
        ((Message)this.second).arg1 = (TaskRunnable.class).hashCode();
    }

    public TaskRunnable(BaseArticleListActivity targetContext) {
        this.kind = 8;
        // The weak reference lets kind 8 detect a destroyed activity, while second is the strong
        // reference it works through.
        this.first = new WeakReference<>(targetContext);
        this.second = targetContext;
    }

    /**
     * Guava's Callables.trySetName, which is private there: renames the thread unless a security
     * manager forbids it.
     */
    private static boolean trySetName(String threadName, Thread currentThread) {
        try {
            currentThread.setName(threadName);
            return true;
        } catch (SecurityException e) {
            return false;
        }
    }

    /** Reads one of IdleConnectionEvictor's private settings (sleepTimeMs, maxIdleTimeMs). */
    private static Object evictorField(IdleConnectionEvictor evictor, String name) throws Exception {
        java.lang.reflect.Field field = IdleConnectionEvictor.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(evictor);
    }

    /** Stores the exception that stopped the evictor thread in its private exception field. */
    private static void setEvictorException(IdleConnectionEvictor evictor, Exception ex) {
        // A failure to store the exception is only logged, so the evictor thread still ends.
        try {
            java.lang.reflect.Field field = IdleConnectionEvictor.class.getDeclaredField("exception");
            field.setAccessible(true);
            field.set(evictor, ex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
