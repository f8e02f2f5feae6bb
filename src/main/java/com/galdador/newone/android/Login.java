/*
 * Runs the login screen. When it is created with no network it calls finishLogin(false). When
 * GlobalFlags.active is set and the network is up, it shows a cancelable progress dialog and
 * starts a TaskRunnable on a CancellableThread, with broadcastListener as the task's listener. In
 * either case it then cancels the notification named by the NOTIFY_ID extra, sets the layout and
 * wires the login, skip and rule buttons to LoginClickListener modes 0, 1 and 2. finishLogin moves
 * on to OneMan on success, and shows a failure alert only when GlobalFlags.active is set.
 */
package com.galdador.newone.android;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.localbroadcastmanager.content.a_2;

import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.Utils;

import app.dialog.ActivityCancelListener;
import app.dialog.DialogClickHandler;
import app.content2.GlobalFlags;
import app.tasks.LoginClickListener;
import app.tasks.TaskRunnable;
import app.content2.CancellableThread;

public abstract class Login extends CustomLogin {

	public static final int onDestroyMode = 0;

	public final String tag3 = this.getClass().getSimpleName();
	public final a_2 broadcastListener = new a_2(this, 2);
	public boolean loginPending = false;

	public ProgressDialog progressDialog;

	@Override
	public final void onCreatedRoot(Bundle savedInstanceState) {
		super.onCreatedRoot(savedInstanceState); 
		// finishLogin(false) does not return, so the layout and buttons below are still set up.
		// With GlobalFlags.active false that call does nothing at all; otherwise it shows the
		// failure alert.
		if (!Utils.hasNetwork()){
			finishLogin(false);
		}

		if (GlobalFlags.active && Utils.hasNetwork()){ 
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(getResources().getString(R.string.msg_login_info_check));
			progressDialog.setCancelable(true);
			// Cancelling the dialog is handled by ActivityCancelListener mode 4 with this
			// activity.
			progressDialog.setOnCancelListener(new ActivityCancelListener(this, 4));
			if (progressDialog != null) progressDialog.show();
			if (Utils.hasNetwork()){

				TaskRunnable userTask = new TaskRunnable(broadcastListener);
				new CancellableThread(userTask).start();
			}

		}
		 
		Bundle data = getIntent().getExtras();
		// -1 is only the default; the cancel below runs only when the extras hold NOTIFY_ID.
		int notify_id = -1;
		if(data!=null && data.containsKey("NOTIFY_ID")){
			notify_id = data.getInt("NOTIFY_ID");
			NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
			mNotificationManager.cancel(notify_id); 
		} 
		// The layout must be set before the findViewById lookups below, or they find no buttons.
		setContentView(R.layout.login);
		ImageButton btn_login =  (ImageButton) this.findViewById(R.id.btn_login);
		btn_login.setOnClickListener(new LoginClickListener(this, 0)); 
		btn_login =  (ImageButton) this.findViewById(R.id.btn_skip);
		btn_login.setOnClickListener(new LoginClickListener(this, 1)); 

		Button btnRule=(Button)this.findViewById(R.id.btn_rule);
		btnRule.setOnClickListener(new LoginClickListener(this, 2));

	} 

	/**
	 * On success, both branches start OneMan with FLAG_ACTIVITY_CLEAR_TOP and finish this screen.
	 * On failure, something happens only when GlobalFlags.active is true.
	 */
	public final void finishLogin(boolean success){ 
		if (GlobalFlags.active == false){ 
			if (success){
				Intent intent = new Intent(this, OneMan.class); 
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				this.finish(); 
			} 
		}else{
			if (success){
				GlobalFlags.active = true;
				Intent intent = new Intent(this, OneMan.class); 
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				this.finish(); 
			}else{
				// The OK button is handled by DialogClickHandler mode 10 with this activity.
				new AlertDialog.Builder(this)
				.setMessage(R.string.msg_login_info_fail) 
				.setPositiveButton(R.string.btn_ok, new DialogClickHandler(this, 10)).show();
			}
		}
	}



}
