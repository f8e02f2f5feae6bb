/*
 * Runs one of several small deferred actions, chosen by kind, so that one Runnable type can be
 * posted to handlers, queues or the UI thread. Each instance has two untyped slots, target and
 * payload, and run() casts them to whatever the selected case expects. A mismatch between kind and
 * the objects passed in fails with ClassCastException only when the task runs, not when it is
 * built. kind is fixed at construction, while target and payload stay public and can be changed
 * before run(). Any kind without its own case, including negative values, falls to the default
 * body, which hands payload as an exception to an ErrorCallback in target.
 */
package app.contents;

import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.media.MediaBrowserCompat;
import android.text.TextUtils;

import androidx.core.provider.FontsContractCompat;

import com.galdador.android.activity.OnerMainBW;
import com.galdador.logger.Utils.ROLogger;
import com.google.android.gms.analytics.zzh;
import com.google.android.gms.analytics.zzr;
import com.google.android.gms.analytics.zzs;
import com.google.android.gms.analytics.zzt;
import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.util.concurrent.ListenableFuture;
import com.libs.framworks.BaseActivity;
import com.libs.userInterfaces.FragmentListProvider;
import com.galdador.logger.Utils.Utils;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.BlockingQueue;

import org.apache.commons.lang.StringUtils;
import org.pribeno.rodata.ROContent;
import org.pribeno.rodata.ROSectionManager$ROArticleQuota;

import com.libs.dataBase.DataBase;
import app.reader.ArticleActionListener;
import app.content.ArticleFragment;
import app.account.BaseMemberFragment;
import app.content.detail.ContentDetailView;
import app.async.DispatchEvent;
import eventing.EventDispatcher;
import app.ui.BaseContentManager;
import errors.ErrorCallback;
import app.dialog.DialogClickHandler;

public final class CallbackTask implements Runnable {
    // Selects which task body run() executes.
    public final int kind;
    /**
     * Receiver of the action; its type depends on kind, for example a Handler for kind 0, a quota
     * object for kind 5 and a WeakReference to the provider for kind 8.
     */
    public Object target;
    /**
     * Argument or context for the action; for kind 8 it is the same provider that target
     * references weakly.
     */
    public Object payload;
    
    @Override
    public void run() {
        switch (kind) {
            // Kind 0 overwrites the message's what with 512 before sending, so any what the caller
            // set is replaced.
            case 0: {
                ((Message) payload).what = 512;
                ((Handler) target).sendMessage((Message) payload);
            }
            break;
            // Kinds 1 and 2 only forward payload to the library callback in target, on whatever
            // thread runs this task.
            case 1:
                ((MediaBrowserCompat.ItemCallback) target).onError((String) payload);
                break;
            case 2:
                ((FontsContractCompat.FontRequestCallback) target).onTypefaceRetrieved((Typeface) payload);
                break;
            case 3: {
                final zzh measurement = (zzh) target;
                measurement.zzd().zze(measurement);
                // Kind 3 first calls a method on target's returned object, passing target itself,
                // then runs each element of the list taken from payload. Only after that does it
                // assert that it is off the main thread and that zzm() on target returns true;
                // either failed check throws before any transport is used.
                for (zzs service : (List<zzs>) zzr.zzf((zzr) payload)) {
                    service.zza();
                }
                Preconditions.checkNotMainThread("deliver should be called from worker thread");
                Preconditions.checkArgument(measurement.zzm(), "Measurement must be submitted");
                final List<zzt> transports = measurement.zzf();
                if (!transports.isEmpty()) {
                    // Each transport gets the measurement once per distinct Uri: for transports
                    // with Uris A, B, A, only the first two are called. An empty list skips this
                    // step.
                    final HashSet<Uri> set = new HashSet<Uri>();
                    for (final zzt transport : transports) {
                        final Uri uri = transport.zzb();
                        if (!set.contains(uri)) {
                            set.add(uri);
                            transport.zze(measurement);
                        }
                    }
                }
                break;
            }
            case 4: {
                ((BlockingQueue<ListenableFuture<?>>) target).add((ListenableFuture<?>) payload);
                break;
            }
            case 5: {
                final androidx.activity.f_2 outer = (androidx.activity.f_2) payload;
                final DataBase member = ((ArticleActionListener)outer.i).fragment.getRepository().memberStore.currentMember();
                final ArticleActionListener articleActionListener = (ArticleActionListener)outer.i;
                final ROSectionManager$ROArticleQuota quota = (ROSectionManager$ROArticleQuota)target;
                // A missing current member, or a quota message of exactly "NotLogin", switches the
                // activity to a fresh member page; mode 0 is set on that page after switchFragment
                // returns. Any other non-empty message is shown in a dialog instead.
                if (member == null || "NotLogin".equals(quota.messageDetail)) {
                    final OnerMainBW activity = (OnerMainBW)articleActionListener.fragment.getActivity();
                    final BaseMemberFragment createPageModel = activity.createPageModel();
                    activity.switchFragment(createPageModel, BaseMemberFragment.class.getName(), false);
                    createPageModel.mode = 0;
                }
                else if (StringUtils.isNotEmpty(quota.messageDetail)) {
                    final ArticleActionListener articleActionListener2 = (ArticleActionListener)outer.i;
                    articleActionListener2.fragment.showMessageDialog(quota.messageDetail, new DialogClickHandler(this, 3), null);
                }
                // This check is separate from the branch above. A zero exceeded flag therefore
                // still stores the quota expiry as the content's free-quota date, saves the
                // content, and posts a follow-up task to the main looper after 1000 ms, even when
                // the login page was opened.
                if (quota.exceeded == 0) {
                    articleActionListener.fragment.content.setFreeQuotaDate(quota.expiredTime);
                    articleActionListener.fragment.getRepository().getDataStore().saveContent(articleActionListener.fragment.content, true, false, false);
                    new Handler(Looper.getMainLooper()).postDelayed(new androidx.activity.f_2(this, 14), 1000L);
                }
                break;
            }
            case 6: {
                ArticleFragment articleFragment = (ArticleFragment) payload;
                // A page that has left its activity (no holder) is not changed.
                if (articleFragment.getHolderAsTheme() == null) break;
                // Content of type "3" with a non-empty link URL always gets TRUE; any other
                // content uses the Boolean in target. Type "3" with an empty link therefore also
                // follows target.
                articleFragment.setAdVisible("3".equals(articleFragment.content.getType()) && !TextUtils.isEmpty(articleFragment.content.getLinkUrl()) ? Boolean.TRUE : (Boolean) target);
                if (articleFragment.adLayout != null) {
                    // A visibility other than 0 (View.VISIBLE) marks the ad as not hidden and
                    // pending display; a visible layout is marked hidden. A null adLayout leaves
                    // both flags as they were.
                    if (articleFragment.adLayout.getVisibility() != 0) {
                        articleFragment.adHidden = false;
                        articleFragment.adPendingShow = true;
                        break;
                    }
                    articleFragment.adHidden = true;
                }
                break;
            }
            case 7:
                ((BaseActivity) Utils.currentActivity.get()).alertMessage((String) target);
                break;
            case 8: {
                FragmentListProvider provider = (FragmentListProvider) this.payload;
                String tag = provider.tag;
                try {
                    Message msg = provider.callbackHolder.obtainMessage();
                    Bundle data = new Bundle();
                    // Every message sent by kind 8 carries loadPhase "loadRestNew", so the
                    // receiving handler can tell it apart from other load phases.
                    data.putString("loadPhase","loadRestNew");
                    boolean hasNetwork = com.galdador.logger.Utils.Utils.hasNetwork(Boolean.TRUE);
                    WeakReference<FragmentListProvider> weak = (WeakReference<FragmentListProvider>) target;
                    if (!hasNetwork) {
                        // Without network the message still goes out, carrying only the
                        // "NoInternetAccess" result and no obj.
                        data.putString("result", "NoInternetAccess");
                    } else {
                        try {
                            provider.dataMap = new LinkedHashMap();
                            // These checks repeat around each step: if the provider is no longer
                            // reachable or its activity is finishing, the task returns without
                            // sending any message.
                            if (weak.get() == null) {
                                return;
                            }
                            if (weak.get().getActivity().isFinishing()) {
                                return;
                            }
                            weak.get().getActivity().runOnUiThread(new androidx.emoji2.text.k_2(5));
                            if (weak.get() == null) {
                                return;
                            }
                            if (weak.get().getActivity().isFinishing()) {
                                return;
                            }
                            try {
                                com.galdador.logger.Utils.Utils.pauseDownloadContent();
                                provider.dataMap = null;
                            } catch (Exception ex) {
                                ROLogger.addLog(weak.get().getClass().getName() + "_loadNewContentThread", ex, new Date());
                            } finally {
                                com.galdador.logger.Utils.Utils.resumeDownloadContent();
                            }

                            if (weak.get() == null) {
                                return;
                            }
                            if (weak.get().getActivity().isFinishing()) {
                                return;
                            }
                            // Only a non-null map counts as success: pageIndex advances by its
                            // entry count, for example from 20 to 30 for ten entries, and the map
                            // travels in msg.obj. Otherwise the bundle carries only loadPhase.
                            if (provider.dataMap != null) {
                                provider.pageIndex += provider.dataMap.size();
                                data.putString("result", "Success");
                                msg.obj = provider.dataMap;
                                msg.setData(data);
                            }
                        } catch (Exception ex) {
                            // Any exception in the load step sends the exception's message as obj
                            // with result "Error", instead of ending the task.
                            msg.obj = ex.getMessage();
                            data.putString("result", "Error");
                        }
                    }
                    // Setting the bundle here covers the no-network and error paths, which never
                    // call setData earlier.
                    msg.setData(data);
                    if (weak.get() == null) {
                        return;
                    }
                    if (weak.get().getActivity().isFinishing()) {
                        return;
                    }
                    provider.callbackHolder.sendMessage(msg);
                } catch (Exception ex) {
                    // Failures outside the load step, such as obtaining the message, are only
                    // printed, and no message is sent.
                    ex.printStackTrace();
                }
                break;
            }
            case 9: {
                BaseContentManager dataService  = ((ContentDetailView) this.payload).dataService;
                // Kind 9 reloads the detail view's content through its data service, using the id
                // of the ROContent in target.
                dataService.loadContent(((ROContent) target).getContentID());
                break;
            }
            case 10:
                ((EventDispatcher) this.payload).dispatch((DispatchEvent) target);
                break;

            default: {
                final ErrorCallback errorCallback = (ErrorCallback) target;
                final Exception ex2 = (Exception) payload;
                errorCallback.onError(ex2);
                break;
            }

        }
    }
    
    /**
     * Leaves kind 0 with both slots null; both must be assigned before run(), or kind 0 fails on
     * the casts.
     */
    public CallbackTask() {
        this.kind = 0;
    }
    
    /**
     * Takes the objects in target-then-payload order.
     */
    public CallbackTask(final int kind, final Object target, final Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }
    
    /**
     * Takes the same objects as the three-argument form but in payload-then-target order; the
     * boolean only selects this overload.
     */
    public CallbackTask(final int kind, final Object payload, final Object target, final boolean argumentsSwapped) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }
    
    /**
     * Builds the kind 8 task, holding the provider directly as payload and through a WeakReference
     * as target, which is the layout case 8 casts to.
     */
    public CallbackTask(FragmentListProvider provider) {
        this.kind = 8;
        this.payload = provider;
        this.target = new WeakReference<>(provider);
    }
}
