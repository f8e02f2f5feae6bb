/*
 * Handler for the KeyContent screen. In mode 0, a message with what 512 is routed by comparing
 * arg1 with task class hash codes, and what 1 starts a fetch. Every mode-0 message ends by
 * dismissing any progress dialog. In other modes, what 256 updates the robot, 257 cycles the
 * friend action, and all messages then pass to the base handler.
 */
package app.tasks;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.content2.GlobalFlags;

import com.galdador.newone.android.KeyContent;

public final class KeyContentHandler extends Handler {
	public final KeyContent content;
	public final int mode;

	public KeyContentHandler(KeyContent parent, int mode)
	{
		this.mode = mode;
		content = parent;
	}

	@Override
	public void handleMessage(Message msg)
	{
		int what;
		Dialog progressDialog;
		switch (mode) {
		default:
			what = msg.what;
			if (what != 256) {
				if (what == 257) {
					String str = content.logTag;
					KeyContent.cycleFriendAction(content);
				}
			} else {
				String str = content.logTag;
				content.updateRobot();
			}
			super.handleMessage(msg);
			break;
		case 0:
			what = msg.what;
			KeyContent homepage2 = this.content;
			if (what == 512) {
				// Each check is a separate `if`, so every matching branch runs, not just the
				// first.
				if (msg.arg1 == TaskRunnable.class.hashCode()) {
					String str = homepage2.logTag;
					GlobalFlags.active = false;
					homepage2.loadPreferences();
				}
				if (msg.arg1 == ActionRunnable.class.hashCode()) {
					KeyContent homepage3 = this.content;
					String str2 = homepage3.logTag;
					KeyContent.startFetch(homepage3);
				}
				if (msg.arg1 == ActionTagB.class.hashCode()) {
					KeyContent homepage4 = this.content;
					String str3 = homepage4.logTag;
					KeyContent.startFetch(homepage4);
				}
				if (msg.arg1 == MessageTask.class.hashCode()) {
					String str4 = homepage2.logTag;
					// A reload broadcast is sent first, then notifications are refreshed.
					Intent newIntent = new Intent("com.galdador.newone.android.SECTION_RELOAD");
					KeyContent homepage5 = this.content;
					homepage5.sendBroadcast(newIntent);
					KeyContent.updateNotifications(homepage5);
				}
				if (msg.arg1 == HashedMessageTask.class.hashCode()) {
					KeyContent homepage6 = this.content;
					String str5 = homepage6.logTag;
					KeyContent.updateNotifications(homepage6);
				}
				if (msg.arg1 == SectionLoadTask.class.hashCode()) {
					KeyContent homepage7 = this.content;
					String str6 = homepage7.logTag;
					// The message's data bundle is forwarded unchanged as the broadcast's extras.
					Bundle extras = msg.getData();
					Intent newIntent2 = new Intent("com.galdador.newone.android.SECTION_ADD");
					newIntent2.putExtras(extras);
					homepage7.content.sendBroadcast(newIntent2);
				}
				if (msg.arg1 == ContentCacheTask.class.hashCode()) {
					KeyContent homepage8 = this.content;
					String str7 = homepage8.logTag;
					homepage8.populateBlocks();
				}
			} else if (what == 1) {
				KeyContent.startFetch(homepage2);
			}
			// The dialog is dismissed after any mode-0 message, whatever its what value. The field
			// is cleared so a later message does not dismiss it again.
			progressDialog = this.content.progressDialog;
			if (progressDialog != null) {
				progressDialog.dismiss();
				this.content.progressDialog = null;
			}
		}
	}
}
