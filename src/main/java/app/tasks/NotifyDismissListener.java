package app.tasks;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;

import app.asynctask.ActionClickListener;
import com.galdador.logger.Utils.MyThread;
import com.galdador.newone.android.OneMan;

import java.util.HashMap;

/**
 * Dialog click listener that cancels the notification whose ID is in the params
 * and starts a background task for that ID; the action selects which task is started.
 *
 */
public final class NotifyDismissListener implements DialogInterface.OnClickListener {
	public final ActionClickListener owner;
	public final HashMap params;
	public final int action;
	
	/**
	 * Instanties a new notify dismiss listener.
	 *
	 * @param owner the owner
	 * @param params the params
	 * @param action the action
	 */
	public NotifyDismissListener(final ActionClickListener owner, final HashMap params, final int action) {
		this.action = action;
		this.owner = owner;
		this.params = params;
	}

	/**
	 * Executes when a button is being pressed
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// Both branches cancel the notification and dismiss the dialog. Action 0 starts a
		// CancelTask; any other value starts a MessageTask.
		switch (action) {
		case 0:
			final NotificationManager notificationManager = (NotificationManager)((OneMan)((app.socket.bridge.CancelTask) owner.target).secondary).getSystemService(Context.NOTIFICATION_SERVICE);
			final HashMap params = this.params;
			// params must hold "ID" as a decimal string, otherwise parseInt throws before the
			// dialog is dismissed.
			notificationManager.cancel(Integer.parseInt((String)params.get("ID")));
			(new MyThread(new HashedMessageTask(((OneMan)((app.socket.bridge.CancelTask) owner.target).secondary).sectionChangeHandler, (String)params.get("ID")))).start();
			dialog.dismiss();
			break;
		default:
			final NotificationManager notificationManager2 = (NotificationManager)((OneMan)((app.socket.bridge.CancelTask) owner.target).secondary).getSystemService(Context.NOTIFICATION_SERVICE);
			final HashMap params2 = this.params;
			notificationManager2.cancel(Integer.parseInt((String)params2.get("ID")));
			(new MyThread(new MessageTask(((OneMan)((app.socket.bridge.CancelTask) owner.target).secondary).sectionChangeHandler, (String)params2.get("ID")))).start();
			dialog.dismiss();
			break;
		}
	}
}
