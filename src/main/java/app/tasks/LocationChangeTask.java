/*
 * Runs one of two jobs selected by kind. Kind 0 asks the server to change the user's location to
 * the given area code when a network is available, reloads the location list, and sends the
 * prepared Message to the Handler with what set to 512 or 1280, attaching the area code only for
 * 512. Kind 1 runs a Callable on this thread and stores its result in an AtomicReference. Then,
 * while holding the shared lock, it clears the AtomicBoolean and signals the Condition, so a
 * thread waiting on it under the same lock can continue.
 */
package app.tasks;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.galdador.logger.Utils.ROJson;
import app.api.LocationItem;

import com.galdador.baseObjects.RootActivity;
import com.galdador.logger.Utils.ImplemetationHolder;
import com.galdador.logger.Utils.Net;
import com.galdador.logger.Utils.Utils;
import com.galdador.newone.android.Settings;

import java.io.Serializable;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import org.pribeno.rodata.ClipBoardApi;

public final class LocationChangeTask implements Runnable {

    // Selects which job run() performs.
    public final int kind;

    /**
     * Bundle for kind 0, ReentrantLock for kind 1.
     */
    public final Object bundle;

    /**
     * Settings for kind 0, the Condition to signal for kind 1.
     */
    public final Object context;

    /**
     * Area code String for kind 0, AtomicBoolean flag for kind 1.
     */
    public final Serializable areaCode;

    /**
     * Handler that receives the Message for kind 0, result AtomicReference for kind 1.
     */
    public final Object handler;

    /**
     * Message to send for kind 0, Callable to run for kind 1.
     */
    public final Object message;

    public LocationChangeTask(Settings settings, androidx.localbroadcastmanager.content.a_2 handler, String areaCode) {
        this.kind = 0;
        this.context = settings;
        Utils.getAppContext();
        this.handler = handler;
        this.message = new Message();
        ((Message) this.message).arg1 = LocationChangeTask.class.hashCode();
        this.bundle = new Bundle();
        this.areaCode = areaCode;
    }

    public LocationChangeTask(AtomicReference atomicReference, Callable callable, ReentrantLock reentrantLock,
                              AtomicBoolean atomicBoolean, Condition condition) {
        this.kind = 1;
        this.handler = atomicReference;
        this.message = callable;
        this.bundle = reentrantLock;
        this.areaCode = atomicBoolean;
        this.context = condition;
    }

    @Override
    public final void run() {
        LocationItem[] locations;
        switch (this.kind) {
            case 0:
                RootActivity settings = (Settings) this.context;
                ClipBoardApi api = settings.getImplemetationHolder_2().getClipBoardApi();
                boolean hasNetwork = Utils.hasNetwork();
                String str = (String) this.areaCode;
                // Without a network the server call is skipped, but the list is still reloaded and
                // a message still sent; the request's success value does not affect the message.
                if (hasNetwork) {
                    ImplemetationHolder implemetationHolder = api.holder;
                    Net baseNet = Net.getInstance(implemetationHolder);
                    baseNet.setUrl(implemetationHolder.getROConfig().getHost() + "User/ChangeLocation");
                    baseNet.setData("Code", str);
                    new ROJson(baseNet.getDataWithAuth()).getSuccess();
                }
                try {
                    locations = settings.getImplemetationHolder_2().getClipBoardApi().getLocations();
                } catch (Exception exc) {
                    exc.printStackTrace();
                    // A failed reload counts as no locations and leads to 1280.
                    locations = null;
                }
                Message message = (Message) this.message;
                message.what = (locations == null || locations.length <= 0) ? 1280 : 512;
                // AREA is attached only when at least one location was loaded.
                if (message.what == 512) {
                    Bundle bundle = (Bundle) this.bundle;
                    bundle.putString("AREA", str);
                    message.setData(bundle);
                }
                ((Handler) this.handler).sendMessage(message);
                return;
            default:
                // A failing callable leaves the reference at its previous value, but the waiter is
                // still released below.
                try {
                    ((AtomicReference) this.handler).set(((Callable) this.message).call());
                } catch (Exception e) {
                }
                ReentrantLock reentrantLock = (ReentrantLock) this.bundle;
                // Condition.signal requires holding the lock, and the flag is cleared before
                // signalling so that a waiter checking it again sees false.
                reentrantLock.lock();
                try {
                    ((AtomicBoolean) this.areaCode).set(false);
                    ((Condition) this.context).signal();
                } finally {
                    reentrantLock.unlock();
                }
                return;
        }
    }
}
