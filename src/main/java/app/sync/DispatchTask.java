/*
 * Runnable that does one of four jobs chosen by kind, using four untyped argument fields and a
 * count. Kind 0 runs an account call through AccountApi with values from a map, stores the
 * signed-in or registered account in the manager's config, and reports through a Message to a
 * Handler. Kind 1 assigns transition names to views from parallel lists. Kind 2 passes its
 * arguments to a method of arg4 and records any throwable on arg2, and every other kind forwards
 * them to a static call.
 */
package app.sync;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.core.view.ViewCompat;

import app.ui.BaseContentManager;

import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.cache.c1_2;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.cache.d0_2;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.cache.i0_2;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.util.concurrent.ListenableFuture;
import com.libs.dataBase.DataBase;
import com.libs.utils.AccountApi;

import app.http.HttpRequest;
import app.http.ListItem;

import app.reader.RequestCallback;

import account.AccountApiImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

public final class DispatchTask implements Runnable
{
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;
    public final int count;
    public final int kind;

    /**
     * General constructor used for kind 2 and the default branch. Its first parameter fills arg4.
     */
    public DispatchTask(final Object arg4, final Object arg1, final int count, final Object arg2, final Object arg3, final int kind) {
        this.kind = kind;
        this.arg4 = arg4;
        this.arg1 = arg1;
        this.count = count;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    /**
     * Kind 1: each of the four lists must hold at least count elements, or get throws
     * IndexOutOfBoundsException.
     */
    public DispatchTask(final int count, final ArrayList arg1, final ArrayList arg2, final ArrayList arg3, final ArrayList arg4) {
        this.kind = 1;
        this.count = count;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
    }

    /**
     * Kind 0: a fresh Message is built here and sent to arg1 once run finishes. Count values other
     * than 0, 1 and 2 send it with no account call.
     */
    public DispatchTask(final Handler arg1, final int count, final HashMap arg4, final BaseContentManager arg3) {
        this.kind = 0;
        this.arg1 = arg1;
        this.arg2 = new Message();
        // tag the reply message with this class
        ((Message) this.arg2).arg1 = DispatchTask.class.hashCode();
        this.count = count;
        this.arg4 = arg4;
        this.arg3 = arg3;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // account request: count selects sign-in, registration or password recovery
                final Map map = (Map) this.arg4;
                final String s = (String) map.get("Email");
                final String s2 = (String) map.get("Name");
                final String s3 = (String) map.get("Password");
                final String s4 = (String) map.get("PaymentChannel");
                final BaseContentManager baseContentManager = (BaseContentManager) this.arg3;
                final Message message = (Message) this.arg2;
                switch (this.count) {
                    case 0: {
                        try {
                            final DataBase account = ((AccountApiImpl) AccountApi.create(baseContentManager)).signIn(Boolean.TRUE, s4, s, s3);
                            // The account is stored with its id before success is marked, so a
                            // failure in setAccount also ends as a 1280 reply.
                            baseContentManager.config.setAccount(account, account.id);
                            message.what = 512;
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                            // Replies use what 512 for success, and 1280 with the exception
                            // message in obj for failure. The message is sent on every path.
                            message.what = 1280;
                            message.obj = ex.getMessage();
                        }
                        break;
                    }
                    case 1: {
                        try {
                            final DataBase account = ((AccountApiImpl) AccountApi.create(baseContentManager)).register(s2, s, s3);
                            baseContentManager.config.setAccount(account, account.id);
                            message.what = 512;
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                            message.what = 1280;
                            message.obj = ex.getMessage();
                        }
                        break;
                    }
                    case 2: {
                        try {
                            ((AccountApiImpl) AccountApi.create(baseContentManager)).recoverPassword(s);
                            message.what = 512;
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                            message.what = 1280;
                            message.obj = ex.getMessage();
                        }
                        break;
                    }
                }
                ((Handler) this.arg1).sendMessage(message);
                return;
            }
            case 1: {
                for (int i = 0; i < this.count; ++i) {
                    // For index i, the i-th view of arg1 gets the i-th name of arg2, and the i-th
                    // view of arg3 gets the i-th name of arg4. A count of 2 makes four calls.
                    ViewCompat.setTransitionName((View) ((ArrayList) this.arg1).get(i), (String) ((ArrayList) this.arg2).get(i));
                    ViewCompat.setTransitionName((View) ((ArrayList) this.arg3).get(i), (String) ((ArrayList) this.arg4).get(i));
                }
                return;
            }
            case 2: {
                final d0_2 reference = (d0_2) this.arg2;
                // Throwable, not only Exception, is caught, so errors are also logged as a warning
                // and set on the reference.
                try {
                    ((i0_2) this.arg4).k(this.arg1, this.count, reference, (ListenableFuture) this.arg3);
                }
                catch (Throwable t) {
                    c1_2.D.log(Level.WARNING, "Exception thrown during refresh", t);
                    reference.i.setException(t);
                }
                return;
            }
            default: {
                // Any kind other than 0, 1 and 2 lands here, with its arguments cast to these
                // types.
                com.google.android.gms.location.n_2.g((HttpRequest) this.arg1, this.count, (ListItem) this.arg2, (RequestCallback) this.arg3);
                return;
            }
        }
    }
}
