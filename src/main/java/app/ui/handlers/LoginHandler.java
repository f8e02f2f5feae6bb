/*
 * Handler for member-screen results. Mode 0 closes the progress dialog and then shows either a
 * success dialog whose button closes the activity, or the error text from msg.obj. Any other mode
 * closes the progress dialog and posts a TaskRunnable carrying this handler and the message after
 * a 100 ms delay.
 */
package app.ui.handlers;

import android.os.Handler;
import android.os.Message;

import com.galdador.newone.android.ui.phone.Member;

import app.tasks.DismissDialogClickListener;
import app.tasks.TaskRunnable;

public final class LoginHandler extends Handler {
		public final int mode;
		public final Member member;

		public LoginHandler(final Member _activity, final int _mode) {
			this.mode=_mode;
			this.member = _activity;
			

		}
		
		public void handleMessage(Message msg) {
			switch(mode){
				case 0:
				member.dismissProgressDialog();
				int result = msg.what;

				CloseActivityListener listener;
				// Codes 512 and 1 both count as success and only pick the close action; any other
				// code is an error whose text is in msg.obj.
				if (result == 512) {
					listener = new CloseActivityListener(this,0);
				}
				else if (result == 1) {
					listener = new CloseActivityListener(this,1);
				} else {
					member.showSimpleDialog(msg.obj.toString(),
							new DismissDialogClickListener(5));
					// This break skips the success dialog below.
					break;
				}
				member.showSimpleDialog("已登入成功",
						listener);
				break;
				
				default:
				member.dismissProgressDialog();
				postDelayed(new TaskRunnable(12, this,msg), 100);
				break;
			}
		}
		


	
	}
