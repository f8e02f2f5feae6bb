/*
 * A dialog button callback for one notification item. It reaches the Contents activity through the
 * holder's source ResponseHandler and cancels the system notification whose id is the item's ID
 * string. It then starts a background thread that runs a message task for that id, and dismisses
 * the dialog. Mode 0 uses HashedMessageTask, every other mode MessageTask.
 */
package app.contents;

import android.app.NotificationManager;
import android.content.DialogInterface;

import com.galdador.newoner.android.Contents;

import app.asynctask.ActionClickListener;
import app.tasks.HashedMessageTask;
import app.tasks.MessageTask;
import app.content2.CancellableThread;

import java.util.HashMap;

public final class NotificationDismissListener implements DialogInterface.OnClickListener {
	public final int mode;
	public final ActionClickListener holder;
	public final HashMap itemData;

	public NotificationDismissListener(ActionClickListener holder, HashMap itemData, int mode) {
		this.mode = mode;
		this.holder = holder;
		this.itemData = itemData;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch(this.mode) {
		case 0: {
			// The casts require holder.source to be a ResponseHandler whose target is the Contents
			// activity.
			NotificationManager manager = (NotificationManager)((Contents)((ResponseHandler)this.holder.source).target).getSystemService("notification");
			// The ID is a decimal string, matching how ResponseHandler.fetch stores it, so "42"
			// becomes notification id 42. A missing or non-numeric ID throws here, before the
			// thread starts or the dialog closes.
			manager.cancel(Integer.parseInt((String)this.itemData.get("ID")));
			(new CancellableThread(new HashedMessageTask(((Contents)((ResponseHandler)this.holder.source).target).dataLoader, (String)this.itemData.get("ID")))).start();
			dialog.dismiss();
			break;
		}
		default: {
			NotificationManager manager = (NotificationManager)((Contents)((ResponseHandler)this.holder.source).target).getSystemService("notification");
			manager.cancel(Integer.parseInt((String)this.itemData.get("ID")));
			(new CancellableThread(new MessageTask(((Contents)((ResponseHandler)this.holder.source).target).dataLoader, (String)this.itemData.get("ID")))).start();
			dialog.dismiss();
		}
		}

	}
}
