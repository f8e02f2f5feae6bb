/*
 * Runs one of many deferred actions chosen by kind, with the same target and payload layout as
 * CallbackTask. The actions cover message sends, a reflective call with error filtering, stopping
 * an unfinished WebView load, completing an image request, delivering a finished future to its
 * callback, and building image-cache URLs. They also cover preparing a media player, handling a
 * consume result, sliding a view, and, as the default, delivering an event to a subscriber. run()
 * casts target and payload per kind, so the objects given at construction must match the chosen
 * kind. toString() reports the callback for kind 6 and uses Object.toString() otherwise.
 */
package app.contents;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.support.v4.media.MediaBrowserCompat;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.Toast;

import images.ImageRequest2;

import com.galdador.android.activity.LaunchSlpashBW2017;
import com.galdador.android.activity.OnerMainBW;
import com.galdador.baseObjects.BaseArticleListActivity;
import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.ImplemetationHolder;
import com.galdador.logger.Utils.Purchase;
import com.galdador.logger.Utils.Utils;
import com.galdador.newone.android.ui.phone.SectionDetail;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.base.MoreObjects;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.eventbus.EventBus;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.eventbus.SubscriberExceptions;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.util.concurrent.FutureCallback;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.util.concurrent.Futures;
import com.libs.framworks.BaseActivity;
import com.libs.utils.BillingContext;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.pribeno.rodata.ROContent;

import billing.BillingResult;
import app.dialog.ContentLoadTask;
import app.article.ArticleContentView;
import app.image.DecodeRequest;
import app.content.detail.ContentDetailView;
import loaders.ImageLoadCallback;
import app.tasks.PanelAnimationListener;
import app.tasks.TaskRunnable;
import subscribers.EventSubscriber;
import app.content2.CancellableThread;
import app.content2.BaseSpeechFragment;
import app.webview.DialogHolder;
import browser.DialogOwner;

public final class DispatchTask implements Runnable {
    // Selects which task body run() executes.
    public final int kind;
    public Object target;
    public Object payload;
    
    @Override
    public void run() {
        switch (kind) {
            // Unlike the kind 0 in CallbackTask, the message is sent with its what unchanged.
            case 0:
                ((Handler) target).sendMessage((Message) payload);
                break;
            // Kind 1 only forwards the error text in payload to the callback in target.
            case 1:
                ((MediaBrowserCompat.ItemCallback) target).onError((String) payload);
                break;
            case 2: {
                // Calls a reflected method with target as receiver and payload as first argument.
                // The method held in d is used when present, and the one in e, with one fewer
                // argument, otherwise. An exception thrown inside the invoked method arrives
                // wrapped as InvocationTargetException and is swallowed like any other Throwable.
                try {
                    Method method = androidx.core.app.p.d;
                    Object invokeArgument = payload;
                    Object invokeTarget = target;
                    if (method != null) {
                        method.invoke(invokeTarget, invokeArgument, false, "AppCompat recreation");
                    } else {
                        androidx.core.app.p.e.invoke(invokeTarget, invokeArgument, false);
                    }
                    return;
                } catch (RuntimeException runtimeException) {
                    // Only an exception of exactly RuntimeException whose message starts with
                    // "Unable to stop" is rethrown; subclasses, a null message and every other
                    // text end the task quietly.
                    if (runtimeException.getClass() == RuntimeException.class) {
                        if (runtimeException.getMessage() != null) {
                            if (runtimeException.getMessage().startsWith("Unable to stop")) {
                                throw runtimeException;
                            }
                        } else {
                            return;
                        }
                    }
                    return;
                } catch (Throwable throwable) {
                    return;
                }
            }
            case 3: {
                WebView webView = (WebView) target;
                // Acts only while the view is attached and below 100 percent progress, so a page
                // that finished loading, or a view already detached, is left alone.
                if (webView.isAttachedToWindow() && webView.getProgress() < 100) {
                    webView.stopLoading();
                    DialogHolder dialogHolder = (DialogHolder) payload;
                    dialogHolder.dismissProgress();
                    DialogOwner dialogOwner = dialogHolder.activity instanceof DialogOwner ? (DialogOwner) dialogHolder.activity : null;
                    if (dialogOwner != null) {
                        // Any DialogOwner reaching this line must be the splash activity class, or
                        // the cast throws. Its own web view, when present, is replaced with the
                        // privacy_alert string rendered as HTML.
                        LaunchSlpashBW2017 activity = (LaunchSlpashBW2017) dialogOwner;
                        Toast.makeText(activity, "\u9023\u7dda\u903e\u6642\uff0c\u8acb\u78ba\u8a8d\u60a8\u7684\u624b\u6a5f\u7db2\u8def\u72c0\u614b!", 0).show();
                        WebView webView2 = activity.webView;
                        if (webView2 != null) {
                            webView2.loadDataWithBaseURL("", activity.getString(R.string.privacy_alert), "text/html", "UTF-8", "");
                        }
                    }
                }
                break;
            }
            // A null section id is only logged. Otherwise the content load runs on a new
            // CancellableThread with mode 1.
            case 4: {
                String string = (String) target;
                OnerMainBW onerMainBW = (OnerMainBW) payload;
                if (string == null) {
                    System.out.println("\u76ee\u524d sectionID =null    ");
                } else {
                    System.out.println("\u76ee\u524d sectionID:  " + string);
                    new CancellableThread(new ContentLoadTask(onerMainBW, string, 1)).start();
                }
                break;
            }
            case 5: {
                final DecodeRequest result = (DecodeRequest) target;
                final ImageRequest2 imageRequest2 = (ImageRequest2) payload;
                // Compares by identity: the result is applied only if the owner's cache still maps
                // this URL to this same request, so a request that was replaced in the cache is
                // dropped without finishing.
                if (imageRequest2.owner.cache.get(imageRequest2.url) == imageRequest2) {
                    try {
                        final Bitmap bitmap = result.bitmap;
                        final Iterator iterator = imageRequest2.callbacks.iterator();
                        if (iterator.hasNext()) {
                            android.support.v4.media.f_2.E(iterator.next());
                            throw null;
                        }

                        final String url2 = result.key;
                        final Point size = result.size;
                        // The new result is keyed by the request's original URL and keeps the
                        // decoded bitmap, key, size and sample size.
                        final DecodeRequest result2 = new DecodeRequest(imageRequest2.url, url2, bitmap, size);
                        result2.sampleSize = result.sampleSize;
                        final ArrayList pending = imageRequest2.pending;
                        if (pending != null) {
                            final Iterator iterator2 = pending.iterator();
                            if (iterator2.hasNext()) {
                                android.support.v4.media.f_2.E(iterator2.next());
                                throw null;
                            }
                        }
                        imageRequest2.finish(null, result2);
                    } catch (OutOfMemoryError outOfMemoryError) {
                        imageRequest2.finish(new Exception(outOfMemoryError), null);
                    } catch (Exception exception) {
                        imageRequest2.finish(exception, null);
                    }
                }
                break;
            }
            case 6: {
                final FutureCallback futureCallback = (FutureCallback) payload;
                Object done;
                try {
                    // Futures.getDone requires a finished future; an unfinished or cancelled one
                    // throws a RuntimeException, which goes to onFailure.
                    done = Futures.getDone((Future) target);
                } catch (ExecutionException ex) {
                    // ExecutionException is unwrapped so the callback sees the original cause,
                    // while RuntimeException and Error are passed on as thrown.
                    futureCallback.onFailure(ex.getCause());
                    break;
                } catch (RuntimeException ex) {
                    futureCallback.onFailure(ex);
                    break;
                } catch (Error error) {
                    futureCallback.onFailure(error);
                    break;
                }
                // onSuccess runs outside the try, so an exception thrown by the callback itself is
                // not reported to onFailure.
                futureCallback.onSuccess(done);
                break;
            }
            case 7: {
                ArticleContentView articleContentView = (ArticleContentView) payload;
                Point windowSize = Utils.getWindowSize();
                // The width sent to the image cache is the window width scaled by density: a
                // window x of 540 at density 2.0 gives width=1080.
                int windowWidth = (int) (Utils.getDeviceDensity() * windowSize.x);
                try {
                    // Percent-encoding the image URL keeps characters such as & and ? from
                    // breaking the ImageCache query string built on the next line.
                    String encodedImgUrl = URLEncoder.encode(((ROContent) target).getImgURL(), "utf-8");
                    String str_url_image = articleContentView.dataService.getROConfig().getHost()+"Others/ImageCache?URL="+encodedImgUrl+"&width="+windowWidth;
                    articleContentView.checkedBackImage.setSrcUrl(str_url_image,new ImageLoadCallback(this, 28),articleContentView.dataService);

                }catch (UnsupportedEncodingException e){
                    e.printStackTrace();
                }

                break;
            }
            case 8: {
                BaseArticleListActivity activity = (BaseArticleListActivity) payload;
                // Locks on this task instance, so only concurrent runs of the same DispatchTask
                // are serialized, not different tasks for one activity.
                synchronized (this) {
                    String tag = activity.tag2;
                    activity.pageIndex.intValue();

                    Integer distinctTag = activity.pageIndex;

                    try {
                        activity.startLoading();
                        if (((WeakReference) target).get() != null && !((BaseArticleListActivity) ((WeakReference) target).
                                get()).isFinishing()) {
                            activity.pageIndex.intValue();
                            throw null;
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }finally {
                        // isLoading is cleared in finally, so it resets whether loading completes
                        // or throws.
                        activity.isLoading = false;
                    }

                }

                break;
            }
            case 9: {
                BaseSpeechFragment videoM = (BaseSpeechFragment) payload;
                try {
                    // prepare() is synchronous, so the thread running this task blocks until the
                    // media source is ready.
                    videoM.mediaPlayer.setDataSource((String) target);
                    videoM.mediaPlayer.prepare();
                    // Success and failure are both reported by posting to the fragment's view;
                    // when the view is null, nothing is posted, though the player is still nulled
                    // on failure.
                    if(videoM.getView()!=null) videoM.getView().post(new androidx.activity.f_2(this,25));
                } catch (Exception e) {
                    videoM.mediaPlayer = null;
                    // On failure, mediaPlayer is nulled before posting, so code reached through
                    // the posted task finds no player.
                    if(videoM.getView()!=null) videoM.getView().post(new TaskRunnable(9, this, e, false));
                }
                break;
            }
            case 10: {
                PurchaseHandler handler = (PurchaseHandler) payload;
                BillingContext context = (BillingContext) handler.context;
                // Only the first purchase and the first result are read; an empty list throws
                // IndexOutOfBoundsException.
                Purchase purchase = (Purchase) ((List) handler.purchases).get(0);
                BillingResult result = (BillingResult) ((List) target).get(0);
                String sku = context.proxy.sku;

                Objects.toString(purchase);
                Objects.toString(result);
                // A response code of 0 is the only value treated as success; any other code shows
                // the result's text in a toast.
                boolean bFuncResult = result.response == 0;
                if(bFuncResult){
                    // The purchase was consumed; forget it locally.
                    ImplemetationHolder holder = context.proxy.holder;
                    holder.getPurchases().remove(purchase.getOrderId());
                    holder.getSkus().remove(purchase.getSku());
                    // Clearing after the removes empties both collections, so purchases and skus
                    // other than this one are dropped too.
                    holder.getPurchases().clear();
                    holder.getSkus().clear();
                    Utils.toastText("產品用畢", true);
                    Runnable callback = context.proxy.callback;
                    // The proxy's callback, when set, runs only after the local state is cleared.
                    if (callback != null)
                                      callback.run();
                } else {
                    Utils.toastText("作業錯誤：" + result, true);
                }
                break;
            }
            case 11: {
                ContentDetailView contentDetailView = (ContentDetailView) payload;
                // Unlike kind 7, the raw window width is sent without density scaling: a window x
                // of 1080 gives width=1080.
                int windowWidth = Utils.getWindowSize().x;
                try {
                    String encodedImgUrl = URLEncoder.encode(((ROContent) target).getImgURL(), "utf-8");
                    String str_url_image = contentDetailView.dataService.getROConfig().getHost()+"Others/ImageCache?URL="+encodedImgUrl+"&width="+windowWidth;
                    contentDetailView.headerImage.setSrcUrl(str_url_image, new ImageLoadCallback(this, 21), contentDetailView.dataService);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            }
            case 12: {
                boolean slideLeft = (Boolean) target;
                // payload must be a SectionDetail, or the cast throws.
                BaseActivity sectionDetail = (SectionDetail) payload;
                // The slide distance is the root view's full width: with a width of 720, slideLeft
                // moves to -720 and otherwise to +720, over 500 ms.
                int offset = slideLeft ? sectionDetail.getRootView().getWidth() * -1 : sectionDetail.getRootView().getWidth();
                Animation animation = new TranslateAnimation(0.0F, offset, 0.0F, 0.0F);
                animation.setDuration(500L);
                animation.setAnimationListener(new PanelAnimationListener(this, 1));
                sectionDetail.getRootView().startAnimation(animation);
                break;
            }
            default: {
                Object event = target;
                EventSubscriber subscriber = (EventSubscriber) payload;
                try {
                    // Any kind above 12 or below 0 delivers target to the subscriber in payload.
                    // Only InvocationTargetException is caught: its cause goes to
                    // SubscriberExceptions.handle with the bus, event, listener and handler
                    // method, while other exceptions propagate out of run().
                    subscriber.dispatchEvent(event);
                } catch (InvocationTargetException e) {
                    EventBus bus = subscriber.bus;
                    SubscriberExceptions.handle(bus, e.getCause(),
                            subscriber.bus, event, subscriber.listener, subscriber.handlerMethod);
                }
                break;
            }
        }
    }
    
    /**
     * Leaves kind 0 with empty slots; both must be set before run().
     */
    public DispatchTask() {
        this.kind = 0;
    }
    
    public DispatchTask(final int kind, final Object target, final Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }
    
    /**
     * Takes payload before target; the boolean only selects this overload.
     */
    public DispatchTask(final int kind, final Object payload, final Object target, final boolean argumentsSwapped) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }
    
    /**
     * Builds the kind 8 task, holding the activity directly and through a WeakReference, as case 8
     * casts them.
     */
    public DispatchTask(BaseArticleListActivity activity) {
        this.kind = 8;
        this.payload = activity;
        this.target = new WeakReference<>(activity);
    }

    /**
     * For kind 6 the text has the form DispatchTask{callback}, built from the callback's own
     * toString().
     */
    @Override
    public String toString() {
        switch (kind) {
            case 6: {
                return MoreObjects.toStringHelper(this).addValue((FutureCallback) payload).toString();
            }
        }
        return super.toString();
    }
}
