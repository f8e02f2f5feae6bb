/*
 * Handles a dialog button for a notification. It cancels the system notification whose id is the
 * map's ID entry, starts a background thread running a task built from the owning KeyContent's
 * dataListener and that ID, then dismisses the dialog. Kind 0 starts a HashedMessageTask and every
 * other kind a MessageTask. The KeyContent is reached through the holder's target, cast to
 * CancelTask, and its secondary field.
 */
package app.tasks;

import android.app.NotificationManager;
import android.content.DialogInterface;

import com.galdador.logger.Utils.MyThread;
import app.asynctask.ActionClickListener;

import com.galdador.newone.android.KeyContent;

import java.util.HashMap;

public final class NotificationClickListener implements DialogInterface.OnClickListener {

    // Selects which task is started after the notification is cancelled.
    public final int kind;

    public final ActionClickListener holder;

    public final HashMap notificationInfo;

    public NotificationClickListener(ActionClickListener actionClickListener, HashMap hashMap, int kind) {
        this.kind = kind;
        this.holder = actionClickListener;
        this.notificationInfo = hashMap;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            // Integer.parseInt throws NumberFormatException for a missing or non-numeric ID, and
            // then neither the task nor the dismiss happens.
            case 0:
                ((NotificationManager) ((KeyContent) ((app.socket.bridge.CancelTask) this.holder.target).secondary).getSystemService("notification")).cancel(Integer.parseInt((String) this.notificationInfo.get("ID")));
                new MyThread(new HashedMessageTask(((KeyContent) ((app.socket.bridge.CancelTask) this.holder.target).secondary).dataListener, (String) this.notificationInfo.get("ID"))).start();
                dialogInterface.dismiss();
                return;

            default:
                ((NotificationManager) ((KeyContent) ((app.socket.bridge.CancelTask) this.holder.target).secondary).getSystemService("notification")).cancel(Integer.parseInt((String) this.notificationInfo.get("ID")));
                new MyThread(new MessageTask(((KeyContent) ((app.socket.bridge.CancelTask) this.holder.target).secondary).dataListener, (String) this.notificationInfo.get("ID"))).start();
                dialogInterface.dismiss();
                return;
        }
    }
}
