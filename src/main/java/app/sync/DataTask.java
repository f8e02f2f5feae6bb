/*
 * Runnable whose behavior is chosen by kind, which is fixed by the constructor used; its five
 * untyped fields are cast differently for each kind. Kind 1 opens a stream for the item's uri
 * through the image source and reports the result first to the content callback and then to the
 * animator-state listener. Kind 0 sends a prepared Message to a Handler, first trying an account
 * registration from the params map when the listener field holds "UserAdd".
 */
package app.sync;

import android.os.Handler;
import android.os.Message;

import app.loader.ImageLoader;
import loader.StreamResponse;

import com.libs.utils.AccountApi;
import com.galdador.logger.Utils.ImplemetationHolder;

import content.ImageCallback;
import app.futures.ContentCallback;
import content.ImageSource;

import java.io.InputStream;
import java.util.Map;

import app.async.EventLoop;

import app.futures.AnimatorState;

import app.list.ListItem;

import account.AccountApiImpl;

import app.streams.StreamHolder;

public final class DataTask implements Runnable
{
    public Object callback;
    public final int kind;
    public Object handler;
    public Object listener;
    public Object request;
    public Object params;

    public DataTask() {
        // The fields stay null here, so the caller must assign handler (a Handler) and request (a
        // Message) before run. Params and callback must also be set when listener is "UserAdd".
        this.kind = 0;
    }

    public DataTask(final ImageSource params, final ImageLoader handler, final ListItem request, final ImageCallback callback, final AnimatorState listener) {
        this.kind = 1;
        this.params = params;
        this.handler = handler;
        this.request = request;
        this.callback = callback;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1: {
                final AnimatorState listener = (AnimatorState)this.listener;
                final ContentCallback callback = (ContentCallback)this.callback;
                final ImageLoader loader = (ImageLoader)this.handler;
                try {
                    final InputStream r = ((ImageSource)this.params).openStream(loader.context, ((ListItem)this.request).uri.toString());
                    // A null stream is turned into an exception so that this failure takes the
                    // same catch path as the others.
                    if (r == null) {
                        throw new Exception("Unable to load content stream");
                    }
                    // available() gives the number of bytes readable without blocking, and it is
                    // passed as the StreamResponse's second argument. It is read before the stream
                    // is handed on.
                    final int available = r.available();
                    final StreamHolder streamHolder = new StreamHolder((EventLoop)loader.instance.server, r);
                    // On success both receivers get the stream and a null exception. On failure,
                    // below, each gets the exception and null.
                    callback.setComplete(null, streamHolder, null);
                    listener.onCompleted(null, new StreamResponse(streamHolder, available, 2, null, null));
                }
                catch (Exception ex) {
                    callback.setComplete(ex, null, null);
                    listener.onCompleted(ex, null);
                }
                return;
            }
            case 0: {
                // "UserAdd".equals on a null listener is false, so a null listener just forwards
                // the message unchanged.
                final boolean equals = "UserAdd".equals((String) this.listener);
                final Message message = (Message) this.request;
                if (equals) {
                    final Map map = (Map) this.params;
                    final String s = (String) map.get("Name");
                    final String s2 = (String) map.get("Email");
                    final String s3 = (String) map.get("Password");
                    try {
                        ((AccountApiImpl) AccountApi.create((ImplemetationHolder) this.callback)).register(s, s2, s3);
                        // Success sets what to 512. On failure what keeps whatever the caller set
                        // and obj carries the exception message, and the message is sent either
                        // way.
                        message.what = 512;
                    }
                    catch (Exception ex2) {
                        ex2.printStackTrace();
                        message.obj = ex2.getMessage();
                    }
                }
                ((Handler) this.handler).sendMessage(message);
                return;
            }
        }
    }
}
