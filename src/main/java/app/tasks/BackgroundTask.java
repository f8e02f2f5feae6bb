/*
 * Runs one of several unrelated background or callback jobs, chosen by kind, with three untyped
 * slots (target, data, handler) whose meaning differs per kind and which run() casts to the types
 * that kind expects. The jobs include loading locations and messaging a Handler, forwarding errors
 * to media-browser callbacks, running a Callable and posting its result to a Handler, and decoding
 * a fetched image file into a bitmap result. Others replay lifecycle callbacks, start image
 * downloads, restore view sizes, run cached view jobs, notify handshake listeners, and chain a
 * Function on a Task into a Completer. If kind and slot contents do not match, run() fails with a
 * ClassCastException, and any throwable that escapes a job is rethrown unchanged through
 * sneakyThrow.
 */
package app.tasks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.f_2;
import android.text.TextUtils;
import android.view.View;

import androidx.core.provider.SelfDestructiveThread;

import app.api.LocationItem;
import app.holder.ArticleViewHolder;
import app.cache.DiskCache;
import app.cache.StreamUtils;
import app.callback.ContentCallback;
import app.content.SectionArticleFragment;
import app.content.detail.SectionView;
import app.content2.BaseContentFragment;
import app.ui.BaseContentManager;
import app.future.Completer;
import app.future.Continuation;
import app.future.Function;
import app.future.Task;
import app.gif.ByteBufferDecoder;
import app.image.DecodeRequest;
import app.list.ListItem;
import app.loader.ImageFetchJob;
import app.loader.ImageRequest;
import app.loader.ListBinding;
import models.ContentItem;
import app.reader.ArticleListFragment2;
import app.ssl.PrivilegedAction;

import com.galdador.logger.Utils.ManagedImageView.I_ManagedImageCallbacks;
import com.galdador.logger.Utils.Utils;
import com.galdador.newone.android.Settings;
import com.galdador.newone.android.ui.phone.SectionDetail;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.zzd;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.reflect.l0_2;
import com.libs.framworks.ManagedImageView;

import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.security.AccessControlContext;
import java.security.AccessController;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.net.ssl.HandshakeCompletedListener;

import org.pribeno.rodata.ROContent;

public final class BackgroundTask implements Runnable {

    // Selects which job run() performs.
    public final int kind;

    /**
     * Main object the job acts on: Settings for kind 0, the extras Bundle for kinds 1 and 2, the
     * reply callback for kind 3, the ListBinding or ImageFetchJob for kinds 4 and 5, a fragment,
     * view or screen for most later kinds, and the Completer for the default kind.
     */
    public final Object target;

    /**
     * Per-job payload: the Message for kind 0, the first string argument for kinds 1 and 2, the
     * Callable for kind 3, the ImageRequest for kind 5, the saved-state key for kind 6, and the
     * input Task for the default kind.
     */
    public final Object data;

    /**
     * Receiver or second input: a Handler for kinds 0 and 3, the error callback for kinds 1 and 2,
     * the downloaded File for kind 5, the entry collection for kind 10, and the Function for the
     * default kind.
     */
    public final Object handler;

    /**
     * Builds a kind 0 job with a new Message whose arg1 is this class's hash code; the handler
     * argument is later cast to Handler in run().
     */
    public BackgroundTask(Settings settings, androidx.localbroadcastmanager.content.a_2 handler) {
        this.kind = 0;
        this.target = settings;
        Utils.getAppContext();
        this.handler = handler;
        this.data = new Message();
        ((Message) this.data).arg1 = BackgroundTask.class.hashCode();
        new Bundle();
    }

    /**
     * Generic constructor taking its arguments in the order handler, data, target, which differs
     * from the five-argument overload.
     */
    public BackgroundTask(Object handler, Object data, Object target, int kind) {
        this.kind = kind;
        this.handler = handler;
        this.data = data;
        this.target = target;
    }

    /**
     * Sets the same fields as the four-argument constructor but takes target, handler, data in
     * that order; mixing up the two overloads puts objects in the wrong slots, and run() then
     * fails with a ClassCastException.
     */
    public BackgroundTask(Object target, Object handler, Object data, int kind, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.data = data;
        this.handler = handler;
    }

    /**
     * Builds a kind 3 job: run() calls the callable on the executing thread and posts its result
     * to the handler inside a TaskRunnable that is given this task.
     */
    public BackgroundTask(Callable callable, Handler handler, SelfDestructiveThread.ReplyCallback replyCallback) {
        this.kind = 3;
        this.data = callable;
        this.handler = handler;
        this.target = replyCallback;
    }

    @Override
    public void run() {
        // One try wraps every job, so checked exceptions from any of them leave run() through
        // sneakyThrow even though Runnable.run declares none.
        try {
            switch (this.kind) {
                case 0: {
                    Settings settings = (Settings) this.target;
                    try {
                        // If getLocations throws, the assignment never happens and toggleButtons
                        // keeps its earlier value, so the message below can still reflect a
                        // previous list.
                        settings.toggleButtons = settings.getImplemetationHolder_2().getClipBoardApi().getLocations();
                    } catch (Exception exc) {
                        exc.printStackTrace();
                    }
                    LocationItem[] locations = settings.toggleButtons;
                    Message message = (Message) this.data;
                    // 1280 when the list is null or empty, 512 when it has at least one entry; for
                    // example, a two-entry array gives 512.
                    message.what = (locations == null || locations.length <= 0) ? 1280 : 512;
                    ((Handler) this.handler).sendMessage(message);
                    return;
                }
                // Kinds 1 and 2 only forward an error: data is the first string argument and
                // target the extras Bundle, and kind 2 also passes null as its last argument.
                case 1:
                    ((MediaBrowserCompat.SearchCallback) this.handler).onError((String) this.data, (Bundle) this.target);
                    return;
                case 2:
                    ((MediaBrowserCompat.CustomActionCallback) this.handler).onError((String) this.data, (Bundle) this.target, null);
                    return;
                case 3: {
                    Object result;
                    // A thrown exception becomes a null result, so the receiver cannot tell a
                    // failure from a callable that returned null; the result is then posted to the
                    // handler, so it is consumed on that handler's thread.
                    try {
                        result = ((Callable) this.data).call();
                    } catch (Exception e) {
                        result = null;
                    }
                    ((Handler) this.handler).post(new TaskRunnable(3, this, result, false));
                    return;
                }
                case 4: {
                    // The handler slot carries the ListItem passed to onContentLoaded, while the
                    // other two arguments are always null.
                    ListBinding binding = (ListBinding) this.target;
                    for (ContentItem item : (ArrayList<ContentItem>) binding.source.items) {
                        binding.view.getContext();
                        item.getClass();
                    }
                    ((ContentCallback) this.data).onContentLoaded(null, (ListItem) this.handler, null);
                    return;
                }
                case 5: {
                    // Kind 5 decodes a downloaded image: target is the fetch job, handler the
                    // downloaded File, and data the ImageRequest that supplies the sample size.
                    ImageFetchJob job = (ImageFetchJob) this.target;
                    FileInputStream fileInputStream = null;
                    try {
                        String key = job.key;
                        File file = (File) this.handler;
                        // With a cache, the download is stored under the key and decoding
                        // continues from the cache's copy, whose index entry and modification time
                        // are refreshed; without one, the given file is decoded directly.
                        if (job.cache != null) {
                            job.cache.put(key, file);
                            DiskCache cache = job.cache;
                            file = cache.getFile(0, key);
                            cache.index.touch(file.getName());
                            file.setLastModified(System.currentTimeMillis());
                        }
                        l0_2 sizer = job.request.decoder;
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // A bounds-only decode fills outWidth, outHeight and outMimeType without
                        // allocating pixels, giving the size and type used below.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(file.toString(), options);
                        // The options are replaced by whatever the request's decoder returns, and
                        // the full image size is read from those returned options.
                        options = sizer.C(options, 0, 0);
                        Point point = new Point(options.outWidth, options.outHeight);
                        // Only an exact image/gif type on a job that allows GIFs takes this path;
                        // every other type, including a GIF when GIFs are not allowed, uses the
                        // region decoder.
                        if (job.allowGif && TextUtils.equals("image/gif", options.outMimeType)) {
                            DiskCache cache = job.cache;
                            File gifFile = cache.getFile(0, key);
                            cache.index.touch(gifFile.getName());
                            gifFile.setLastModified(System.currentTimeMillis());

                            fileInputStream = new FileInputStream(gifFile);

                            // The whole cached file is read into memory; the bitmap is the second
                            // element of decode()'s result, and the decoder itself is kept on the
                            // result as its callback.
                            ByteBuffer wrap = ByteBuffer.wrap(StreamUtils.readFully(fileInputStream));
                            ByteBufferDecoder byteBufferDecoder = new ByteBufferDecoder(wrap);
                            Bitmap bitmap = (Bitmap) byteBufferDecoder.decode().second;

                            DecodeRequest gifResult = new DecodeRequest(key, options.outMimeType, bitmap, point);
                            gifResult.callback = byteBufferDecoder;
                            job.finish(null, gifResult);
                        } else {
                            // The region covers the whole image, for example Rect(0, 0, 800, 600)
                            // for an 800 by 600 file, and the decoder stays on the result with the
                            // request's sample size.
                            BitmapRegionDecoder newInstance = BitmapRegionDecoder.newInstance(file.toString(), false);
                            Bitmap decodeRegion = newInstance.decodeRegion(new Rect(0, 0, point.x, point.y), options);
                            // A null bitmap becomes an exception so that it reaches the same
                            // failure report as any other error.
                            if (decodeRegion == null) {
                                throw new Exception("unable to load decoder");
                            }
                            DecodeRequest regionResult = new DecodeRequest(key, options.outMimeType, decodeRegion, point);
                            regionResult.regionDecoder = newInstance;
                            regionResult.sampleSize = ((ImageRequest) this.data).sampleSize;
                            job.finish(null, regionResult);
                        }
                    } catch (Exception exc) {
                        // Failures reach the job through finish, with the exception and a null
                        // result.
                        job.finish(exc, null);
                    } finally {
                        // The stream is opened only on the GIF path; this closes it after either
                        // success or failure.
                        StreamUtils.closeQuietly(fileInputStream);
                    }
                    return;
                }
                case 6: {
                    zzd fragment = (zzd) this.target;
                    Bundle bundle = null;

                    // Replays lifecycle callbacks up to the fragment's recorded state, reading the
                    // state again before each step: onCreate when it is above 0, with the Bundle
                    // saved under the key in data or null, then onStart from 2, onResume from 3,
                    // onStop from 4 and onDestroy from 5. For example, state 3 gives onCreate,
                    // onStart and onResume in that order.
                    int zza = com.google.android.gms.common.api.internal.LifecycleFragmentState.state(fragment);
                    LifecycleCallback lifecycleCallback = (LifecycleCallback) this.handler;
                    if (zza > 0) {
                        if (com.google.android.gms.common.api.internal.LifecycleFragmentState.savedState(fragment) != null) {
                            bundle = com.google.android.gms.common.api.internal.LifecycleFragmentState.savedState(fragment).getBundle((String) this.data);
                        }
                        lifecycleCallback.onCreate(bundle);
                    }
                    if (com.google.android.gms.common.api.internal.LifecycleFragmentState.state(fragment) >= 2) {
                        lifecycleCallback.onStart();
                    }
                    if (com.google.android.gms.common.api.internal.LifecycleFragmentState.state(fragment) >= 3) {
                        lifecycleCallback.onResume();
                    }
                    if (com.google.android.gms.common.api.internal.LifecycleFragmentState.state(fragment) >= 4) {
                        lifecycleCallback.onStop();
                    }
                    if (com.google.android.gms.common.api.internal.LifecycleFragmentState.state(fragment) >= 5) {
                        lifecycleCallback.onDestroy();
                    }
                    return;
                }
                case 7: {
                    // Starts a download of the content's own image URL into the image view held in
                    // data, using the download handler the fragment provides.
                    ROContent content = (ROContent) this.handler;
                    String imgURL = content.getImgURL();
                    BaseContentManager downloadHandler = ((ArticleListFragment2) this.target).getHolderAsTheme();
                    content.downloadImage((ManagedImageView) this.data, imgURL, downloadHandler);
                    return;
                }
                case 8: {
                    // viewSizes keeps one Point per key, created as (0, 0) the first time a key is
                    // seen.
                    if (!((SectionArticleFragment) this.target).viewSizes.containsKey((String) this.handler)) {
                        ((SectionArticleFragment) this.target).viewSizes.put((String) this.handler, new Point());
                    }
                    View view = (View) this.data;

                    // Only positive measurements overwrite the record, so a view measured earlier
                    // at 300 by 200 and now at 0 by 0 keeps 300 by 200.
                    if (view.getHeight() > 0) {
                        ((Point) ((SectionArticleFragment) this.target).viewSizes.get((String) this.handler)).y = view.getHeight();
                    }

                    if (view.getWidth() > 0) {
                        ((Point) ((SectionArticleFragment) this.target).viewSizes.get((String) this.handler)).x = view.getWidth();
                    }

                    // The layout params are then set to the recorded size; a key never measured
                    // positive yields 0, which sets that dimension to 0.
                    if (view.getLayoutParams().height != ((Point) ((SectionArticleFragment) this.target).viewSizes.get((String) this.handler)).y) {
                        view.getLayoutParams().height = ((Point) ((SectionArticleFragment) this.target).viewSizes.get((String) this.handler)).y;
                    }
                    if (view.getLayoutParams().width != ((Point) ((SectionArticleFragment) this.target).viewSizes.get((String) this.handler)).x) {
                        view.getLayoutParams().width = ((Point) ((SectionArticleFragment) this.target).viewSizes.get((String) this.handler)).x;
                        return;
                    }
                    return;
                }
                case 9: {
                    Object jobs;
                    ((BaseContentFragment) this.target).getClass();
                    View view2 = (View) this.handler;
                    // The job list is stored on the view as a tagged value under CachedJobs; when
                    // it is missing, an empty list is created and stored.
                    ArrayList arrayList2 = (ArrayList) BaseContentFragment.getTaggedValue(view2, "CachedJobs");

                    if (arrayList2 == null) {
                        ArrayList arrayList3 = new ArrayList();
                        BaseContentFragment.setTaggedValue(view2, "CachedJobs", arrayList3);
                        jobs = arrayList3;
                    } else {
                        jobs = arrayList2;
                    }
                    // Jobs run only when data is the very same list instance as the tagged one; a
                    // list that has been replaced, or a freshly created empty one, runs nothing.
                    if (((ArrayList) this.data) == jobs) {
                        Iterator it2 = ((ArrayList) this.data).iterator();
                        while (it2.hasNext()) {
                            ((Runnable) it2.next()).run();
                        }
                    }
                    // The view is made fully opaque whether or not any job ran.
                    view2.setAlpha(1.0f);
                    return;
                }
                case 10:
                    // Each entry pairs a handshake listener with its saved AccessControlContext,
                    // and a PrivilegedAction built for that listener runs under that context.
                    for (Map.Entry entry : (Collection<Map.Entry>) this.handler) {
                        HandshakeCompletedListener handshakeCompletedListener = (HandshakeCompletedListener) entry.getKey();
                        AccessControlContext accessControlContext = (AccessControlContext) entry.getValue();
                        AccessController.doPrivileged(new PrivilegedAction(this, handshakeCompletedListener), accessControlContext);
                    }
                    return;
                case 11: {
                    SectionView sectionView = (SectionView) this.target;

                    // Builds the image-cache URL from the configured host, the raw image URL in
                    // handler and the photo view's current height; for example, a height of 480
                    // ends the URL with &height=480.
                    String str = sectionView.holder.getROConfig().getHost() + "Others/ImageCache?URL=" + ((String) this.handler) + "&height=" + sectionView.photoView.getHeight();

                    // A height of 0 starts no load.
                    if (sectionView.photoView.getHeight() != 0) {
                        sectionView.photoView.setSrcUrl(str, (I_ManagedImageCallbacks) this.data, sectionView.holder);
                        return;
                    }
                    return;
                }
                case 12: {
                    SectionDetail sectionDetail = (SectionDetail) this.target;

                    // Loading happens only while the detail screen is focused and the holder has
                    // both content and an image view.
                    if (sectionDetail.isFocused()) {
                        ArticleViewHolder holder = (ArticleViewHolder) this.handler;

                        if (holder.content != null && holder.image != null) {
                            int width = holder.image.getWidth();
                            int height = holder.image.getHeight();
                            StringBuilder sb = new StringBuilder();
                            sb.append(sectionDetail.getImplemetationHolder().getROConfig().getHost());
                            sb.append("Others/ImageCache?URL=");
                            sb.append(holder.content.getImgURL());
                            // Width and height parameters are added only when positive; a zero or
                            // negative size contributes an empty string.
                            sb.append(width <= 0 ? "" : f_2.k(width, "&width="));
                            sb.append(height > 0 ? f_2.k(height, "&height=") : "");
                            String url = sb.toString();

                            ManagedImageView imageView = holder.image;
                            if (imageView != null) {
                                ROContent item = holder.content;
                                if (item != null) {
                                    item.downloadImage(imageView, url, (Handler) null, sectionDetail.getImplemetationHolder());
                                }
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                default:
                    try {
                        // In the default kind, the Function in handler maps the input Task in data
                        // to a new Task. A null result completes the Completer with null, a
                        // non-null one gets a Continuation on this task as its listener, and an
                        // exception from then() fails the Completer.
                        Task task = (Task) ((Function) this.handler).then((Task) this.data);
                        if (task == null) {
                            ((Completer) this.target).set(null);
                        } else {
                            task.addListener(new Continuation(this, 0));
                        }
                    } catch (Exception e) {
                        ((Completer) this.target).setException(e);
                    }
                    return;
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        // T is inferred as an unchecked type at the call site and the cast is erased, so the
        // original throwable, checked or not, propagates unchanged. The RuntimeException return
        // type exists only so callers can write throw, and nothing is ever returned.
        throw ((T) th);
    }
}
