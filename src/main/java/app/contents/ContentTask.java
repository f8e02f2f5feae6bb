/*
 * Bundles three kinds of deferred work into one Runnable, and the constructor used picks the kind
 * by setting mode. Mode 0 fetches metadata for a key and sends it to a handler as message 512.
 * Mode 1 delivers an image load outcome to its LoadResult. Mode 2 opens a raw resource stream for
 * a list entry and reports it to a callback and an animator state. Each constructor stores its
 * arguments in the four untyped fields, and run casts them back according to mode. Which field
 * holds which kind of object therefore differs between modes.
 */
package app.contents;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.async.EventLoop;
import app.frames.DecodedFrame;
import app.futures.AnimatorState;
import app.futures.ContentCallback;
import app.list.ListItem;
import app.loader.ContentResponse;
import app.loader.ImageLoader;
import app.loader.ImageRequest3;
import app.loader.LoadResult;
import app.resources.ContentFuture;
import app.resources.ResourceLookup;
import app.streams.StreamHolder;

import com.galdador.newoner.android.Contents;

import contents.SectionTabFragment;

import java.io.InputStream;

import org.pribeno.rodata.PagedResult;

public final class ContentTask implements Runnable {

    /**
     * Only the constructors set this, to 0, 1 or 2. run treats any value other than 0 or 1 as the
     * resource-stream case.
     */
    public final int mode;
    public final Object source;
    public final Object receiver;
    public final Object payload;
    public final Object result;

    /**
     * Mode 0: arg1 is tagged with SectionTabFragment.class.hashCode(), the rating tag, so the
     * receiving handler can tell where the message came from.
     */
    public ContentTask(Contents source, ContentsMessageHandler handler, String key) {
        mode = 0;

        this.source = source;
        this.receiver = handler;
        this.result = new Message();
        ((Message)this.result).arg1 = SectionTabFragment.class.hashCode();
        this.payload = key;
    }

    /**
     * Mode 1 completes target with cause when cause is non-null, otherwise with frameData, unless
     * the request's owner is no longer alive.
     */
    public ContentTask(ImageRequest3 request, LoadResult target, Exception cause, Object frameData) {
        mode = 1;

        this.source = request;
        this.receiver = target;
        this.payload = cause;
        this.result = frameData;
    }

    /**
     * Mode 2 shifts the roles: animator is kept in source and loader in receiver, unlike the other
     * two modes.
     */
    public ContentTask(ImageLoader loader, ListItem entry, ContentFuture callback, AnimatorState animator) {
        mode = 2;

        this.receiver = loader;
        this.payload = entry;
        this.result = callback;
        this.source = animator;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // The handler was stored as a ContentsMessageHandler and is used here as a plain
                // Handler.
                Contents contents = (Contents) source;
                Handler handler = (Handler) receiver;
                Message message = (Message) result;
                String key = (String) payload;

                Bundle bundle = new Bundle();
                // The values are copied under fixed keys: status as STATUS, total as LIKE and
                // pageSize as DISLIKE.
                PagedResult pagedResult = contents.getImplemetationHolder_2().getDataManager().fetchMetadata(key);
                bundle.putInt("STATUS", pagedResult.status);
                bundle.putInt("LIKE", pagedResult.total);
                bundle.putInt("DISLIKE", pagedResult.pageSize);

                message.setData(bundle);
                message.what = 512;
                handler.sendMessage(message);
                break;

            case 1:
                ImageRequest3 request = (ImageRequest3) source;
                LoadResult target = (LoadResult) receiver;
                Exception exception = (Exception) payload;
                Object frameData = result;
                // A non-null string from checkAlive describes why the owner is dead. This check
                // comes first, so a dead owner cancels target even when a result or an error is
                // ready.
                String errorInfo = request.owner.checkAlive();

                if (errorInfo != null) {
                    target.logger.log("context has died: " + errorInfo);
                    target.cancel(true);
                } else if (exception != null) {
                    target.setComplete(exception, null, null); // 錯誤情況
                } else {
                    target.setComplete(null, frameData, null); // 成功情況
                }
                break;

            default:
                ImageLoader loader = (ImageLoader) receiver;
                ContentCallback callback = (ContentFuture) result;
                AnimatorState animator = (AnimatorState) source;

                try {
                    ListItem entry = (ListItem) payload;
                    DecodedFrame frame = ResourceLookup.find(loader.context, entry.uri.toString());
                    InputStream inputStream = ((Resources) frame.resources).openRawResource(frame.resourceId);

                    if (inputStream == null) {
                        throw new Exception("Unable to load content stream");
                    }

                    // size is what available() reports at this moment, an estimate of the bytes
                    // readable without blocking, not necessarily the full length.
                    int size = inputStream.available();
                    StreamHolder streamHolder = new StreamHolder((EventLoop) loader.instance.server, inputStream);
                    callback.setComplete(null, streamHolder, null); // 成功情況
                    // The callback is completed before the animator, and the response carries the
                    // same holder together with that size.
                    animator.onCompleted(null, new ContentResponse(streamHolder, size, 2, null, null));
                } catch (Exception e) {
                    // Any failure, including the explicit null-stream check, completes both the
                    // callback and the animator with the error.
                    callback.setComplete(e, null, null); // 錯誤情況
                    animator.onCompleted(e, null);
                }
        }
    }
}
