/*
 * A Runnable that does one of four jobs, chosen by `mode`. Mode 0 reads the channels table into
 * JSON and posts it to a handler after a delay. Mode 1 applies a window-insets animation to a view
 * and starts an animator. Mode 2 wraps a local file in an emitter and reports it to two receivers.
 * Any other mode opens a non-blocking socket connect. The first constructor fixes mode 0 and the
 * third fixes mode 3, while the second takes any mode. `run` casts the untyped fields according to
 * the mode, so the arguments must match the mode or a ClassCastException follows.
 */
package app.tasks;

import android.animation.ValueAnimator;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.core.view.WindowInsetsAnimationCompat;

import app.account.UiTaskRunner;
import app.async.ConnectFuture;
import app.async.DispatchEvent;
import app.async.EventLoopServer;
import app.async.FileEmitter;
import app.callback.ConnectCallback;
import app.list.ListItem;
import app.loader.ImageLoader;
import app.loader.LoadResult;
import app.result.ResultSink;
import app.state.AnimatorState;
import app.cache.StreamUtils;

import com.galdador.logger.Utils.BaseDBAdaptor;
import com.galdador.logger.Utils.Utils;
import com.galdador.newone.android.OneMan;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;

import org.json.JSONArray;

public final class BackgroundWorker2 implements Runnable {
    public final int mode;
    public final Object owner;
    public final Object target;
    public final Object data;
    public final Object extra;

    public BackgroundWorker2(OneMan oneMan, MessageHandler handler) {
        this.mode = 0;
        this.owner = oneMan;
        Utils.getAppContext();
        this.target = handler;
        Message message = new Message();
        // Receivers compare arg1 with class hash codes to tell which task sent a message, so this
        // tags the message as coming from this class.
        message.arg1 = BackgroundWorker2.class.hashCode();
        this.data = message;
        this.extra = new Bundle();
    }

    public BackgroundWorker2(Object target, Object data, Object extra, Object owner, int mode) {
        this.mode = mode;
        this.target = target;
        this.data = data;
        this.extra = extra;
        this.owner = owner;
    }

    public BackgroundWorker2(EventLoopServer server, ConnectFuture connectFuture, ConnectCallback callback, InetSocketAddress address) {
        this.mode = 3;
        this.owner = server;
        this.target = connectFuture;
        this.data = callback;
        this.extra = address;
    }

    /**
     * `Cursor.getColumnIndex` returns -1 for an unknown column, and that case is mapped to 0. For
     * example, "Page" missing gives -1, and the method returns 0, so reads silently use the first
     * column.
     */
    public static int getColumnIndexOrZero(BackgroundWorker2 worker, Cursor cursor, String columnName) {
        int columnIndex = cursor.getColumnIndex(columnName);
        return columnIndex < 0 ? 0 : columnIndex;
    }

    public static int columnIndexOrZero(BackgroundWorker2 worker, Cursor cursor, String columnName) { return getColumnIndexOrZero(worker, cursor, columnName); }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                OneMan oneMan = (OneMan) owner;
                // Two thread-local holders carry results out of the row callback: a JSONArray to
                // fill and a counter starting at 0.
                ThreadLocal threadLocal = new ThreadLocal<>();
                threadLocal.set(new JSONArray());
                ThreadLocal threadLocal2 = new ThreadLocal<>();
                threadLocal2.set(0);
                BaseDBAdaptor adaptor = oneMan.getImplemetationHolder().getBaseDbAdapter();
                // Queries six columns of "channels" in ascending ShowOrder, handing this worker
                // and both holders to the row callback.
                adaptor.getAllSortAsc("channels", new String[]{"row_id", "ID", "ID_ROW", "Page", "ShowOrder", "ChannelType"}, "ShowOrder",
                        new com.google.firebase.crashlytics.buildtools.reloc.com.google.common.reflect.l0_2(this, threadLocal, threadLocal2, 15, false));
                JSONArray array = (JSONArray) threadLocal.get();
                Bundle bundle = (Bundle) extra;
                // If the callback left no array, DATA is set to an empty string, so the receiver
                // always finds the key.
                if (array != null) {
                    bundle.putString("DATA", array.toString());
                    array.toString();
                } else {
                    bundle.putString("DATA", "");
                }
                // The message is sent with what 512, which KeyContentHandler in mode 0 treats as a
                // task completion, and it is delivered after a 5000 ms delay.
                Message message = (Message) data;
                message.setData(bundle);
                message.what = 512;
                ((Handler) target).sendMessageDelayed(message, 5000L);
                return;
            }
            case 1: {
                WindowInsetsAnimationCompat windowInsetsAnimationCompat = (WindowInsetsAnimationCompat) data;
                WindowInsetsAnimationCompat.BoundsCompat boundsCompat = (WindowInsetsAnimationCompat.BoundsCompat) extra;
                androidx.core.view.l1.j((View) target, windowInsetsAnimationCompat, boundsCompat);
                ((ValueAnimator) owner).start();
                return;
            }
            case 2: {
                // `File(URI)` accepts only an absolute, hierarchical file URI and throws
                // IllegalArgumentException for any other.
                URI uri = URI.create(((ListItem) target).uri.toString());
                File file = new File(uri);
                EventLoopServer server = (EventLoopServer) ((ImageLoader) data).instance.server;
                FileEmitter emitter = new FileEmitter();
                emitter.pending = new DispatchEvent();
                emitter.pumpTask = new UiTaskRunner(emitter, 17);
                emitter.server = server;
                emitter.file = file;
                // The pump is posted at once only when already on the loop thread. Off that thread
                // the emitter is flagged as deferred.
                emitter.deferred = server.loopThread != Thread.currentThread();
                if (!emitter.deferred) {
                    emitter.server.post(emitter.pumpTask);
                }
                ((ResultSink) extra).deliver(null, emitter, null);
                // The length is narrowed to int before widening, so sizes above Integer.MAX_VALUE
                // wrap. A missing file gives 0.
                long length = (int) file.length();
                ListItem item = (ListItem) target;
                LoadResult result = new LoadResult(emitter, length, 2, null, item);
                ((AnimatorState) owner).onCompleted(null, result);
                return;
            }
            default: {
                ConnectFuture connectFuture = (ConnectFuture) target;
                // A cancelled future gets no channel and no callback.
                if (!connectFuture.isCancelled()) {
                    connectFuture.connectCallback = (ConnectCallback) data;
                    SocketChannel socketChannel = null;
                    SelectionKey selectionKey = null;
                    // open a non-blocking channel and register it for the connect event
                    try {
                        socketChannel = SocketChannel.open();
                        // The channel is stored on the future before any step that can throw.
                        connectFuture.socketChannel = socketChannel;
                        socketChannel.configureBlocking(false);
                        selectionKey = socketChannel.register(((EventLoopServer) owner).selectorHolder.selector, 8);
                        // Attaching the future lets the selector loop find which connect completed
                        // from the key alone.
                        selectionKey.attach(connectFuture);
                        socketChannel.connect((InetSocketAddress) extra);
                    } catch (Throwable th) {
                        if (selectionKey != null) {
                            selectionKey.cancel();
                        }
                        StreamUtils.closeQuietly(socketChannel);
                        connectFuture.setComplete(new RuntimeException(th), null, null);
                    }
                }
                return;
            }
        }
    }
}
