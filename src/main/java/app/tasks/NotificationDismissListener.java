/*
 * A dialog button listener that works on one notification map: it cancels the system notification
 * with that ID, starts a task for the ID through MyThread, and dismisses the dialog. actionType 0
 * uses HashedMessageTask, while 1 and any other value use MessageTask. The KeyMap activity is
 * reached through holder.target, cast to CancelTask, and its secondary field; it supplies both the
 * notification service and the secondaryListener that the task gets.
 */
package app.tasks;

import android.app.NotificationManager;
import android.content.DialogInterface;

import app.asynctask.ActionClickListener;
import com.galdador.logger.Utils.MyThread;
import com.galdador.newone.android.KeyMap;

import java.util.HashMap;

public final class NotificationDismissListener implements DialogInterface.OnClickListener {
    public final HashMap data;
    public final ActionClickListener holder;
    public final int actionType;

    public NotificationDismissListener(ActionClickListener holder2, HashMap data1, int actionType1) {
        this.actionType = actionType1;
        this.holder = holder2;
        data = data1;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (this.actionType) {
            case 0:
                ActionClickListener holder1 = this.holder;
                NotificationManager notificationManager = (NotificationManager) ((KeyMap) ((app.socket.bridge.CancelTask) holder1.target).secondary).getSystemService("notification");
                HashMap data1 = this.data;
                // The ID entry must be a decimal integer string, or Integer.parseInt throws
                // NumberFormatException before the task starts or the dialog closes. For ID "42",
                // notification 42 is cancelled and the task gets "42".
                notificationManager.cancel(Integer.parseInt((String) data1.get("ID")));
                HashedMessageTask cancelTask = new HashedMessageTask(((KeyMap) ((app.socket.bridge.CancelTask) holder1.target).secondary).secondaryListener, (String) data1.get("ID"));
                new MyThread(cancelTask).start();
                dialog.dismiss();
                break;
            case 1:
            default:
                ActionClickListener holder2 = this.holder;
                NotificationManager notificationManager2 = (NotificationManager) ((KeyMap) ((app.socket.bridge.CancelTask) holder2.target).secondary).getSystemService("notification");
                HashMap data2 = this.data;
                notificationManager2.cancel(Integer.parseInt((String) data2.get("ID")));
                MessageTask messageTask = new MessageTask(((KeyMap) ((app.socket.bridge.CancelTask) holder2.target).secondary).secondaryListener, (String) data2.get("ID"));
                new MyThread(messageTask).start();
                dialog.dismiss();
                break;
        }
    }
}
