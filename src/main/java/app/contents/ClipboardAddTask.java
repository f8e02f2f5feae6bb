/*
 * Runnable that does one of two jobs, chosen by the constructor that built it and recorded in
 * mode. Mode 0 posts a new clipboard name to the server off the main thread. It then reports the
 * outcome to a ContentsMessageHandler as a Message whose arg1 is this class's hash code, so the
 * handler can tell it apart. Mode 1 abandons a pending HTTP request and passes a timeout to n_2.l
 * together with the request, list item and callback. Both modes reuse the Object fields with
 * different types, so each branch casts them back.
 */
package app.contents;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.galdador.logger.Utils.ImplemetationHolder;
import com.galdador.logger.Utils.Net;
import com.galdador.logger.Utils.Utils;
import com.galdador.newoner.android.Contents;

import org.pribeno.rodata.ClipBoardApi;
import com.galdador.logger.Utils.ROJson;
import app.future.Cancellable;
import app.http.HttpRequest;
import app.http.ListItem;
import app.http.RequestState;
import app.reader.RequestCallback;
import app.util.CloseableHandle;

import java.util.concurrent.TimeoutException;

public final class ClipboardAddTask implements Runnable {
    public final int mode;

    /**
     * Field roles depend on mode: in mode 1, handler holds the RequestState, context the
     * HttpRequest, name the ListItem and message the RequestCallback.
     */
    public final Object contents, context, handler, message, name;

    public ClipboardAddTask(Contents contents, Contents context, ContentsMessageHandler handler, String name) {
        this.mode = 0;
        this.contents = contents;
        this.context = context;
        this.handler = handler;
        this.message = new Message();
        ((Message) message).arg1 = ClipboardAddTask.class.hashCode();
        this.name = name;
    }

    public ClipboardAddTask(com.google.android.gms.location.n_2 contents, RequestState requestState, HttpRequest request, ListItem listItem, RequestCallback requestCallback) {
        this.mode = 1;
        this.contents = contents;
        this.handler = requestState;
        this.context = request;
        this.name = listItem;
        this.message = requestCallback;
    }

    @Override
    public final void run() {
        boolean success;
        Message msg;
        switch (this.mode) {
            case 0:
                ClipBoardApi contentApi = ((Contents) contents).getImplemetationHolder_2().getClipBoardApi();
                success = false;
                // Without a network no request is made, success stays false, and the handler is
                // told of failure.
                if (Utils.hasNetwork()) {
                    ImplemetationHolder implHolder = contentApi.holder;
                    Net net = Net.getInstance(implHolder);
                    net.setUrl(implHolder.getROConfig().getHost() + "ClipBoards/Add/");
                    net.setData("Name", (String) name);
                    ROJson res = new ROJson(net.getDataWithAuth());
                    success = res.getSuccess();
                }
                msg = (Message) message;
                // 512 reports success, 1280 failure
                if (success) {
                    // On success the context also broadcasts a SECTION_RELOAD intent; failure only
                    // sends the message.
                    msg.what = 512;
                    ((Context) context).sendBroadcast(new Intent("com.galdador.newone.android.SECTION_RELOAD"));
                } else {
                    msg.what = 1280;
                }
                ((Handler) handler).sendMessage(msg);
                break;
            default:
                final RequestState requestState = (RequestState) handler;
                Cancellable cancellable = requestState.cancellable;
                // The handle is closed only when a cancellable was present; with no cancellable
                // both are left alone, and the timeout is still reported below.
                if (cancellable != null) {
                    cancellable.cancel();
                    CloseableHandle handle = requestState.handle;
                    if (handle != null) {
                        handle.close();
                    }
                }
                // A new TimeoutException is built here and handed on as the error for this
                // request, not thrown.
                final TimeoutException e2 = new TimeoutException();
                com.google.android.gms.location.n_2.l((HttpRequest) context, e2, null, (ListItem) name, (RequestCallback) message);
                break;
        }
    }
}
