/*
 * One click listener class for the Settings screen's buttons, with the mode given at construction
 * picking the action. Login (mode 1) and registration (mode 6) show a progress dialog that the
 * user cannot cancel. They then pass the form fields to a background task whose reply goes to
 * settings.swipeLeftHandler or swipeRightHandler. The other modes switch panels, slide the
 * vs_setting2 switcher, open bundled HTML pages in AboutUs, close the screen, or ask the user to
 * confirm logout.
 */
package app.content.detail;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ViewSwitcher;

import app.sync.DataTask;
import app.sync.DispatchTask;
import app.content2.CancellableThread;

import com.galdador.businessweek.reader.R;
import com.galdador.newone.android.AboutUs;
import com.galdador.newone.android.ui.phone.Settings;

import java.util.HashMap;

public final class SettingsClickListener implements View.OnClickListener
{
	public final int mode;
	
	public final Settings settings;
	
	public SettingsClickListener(Settings settings, int mode)
	{
		this.mode = mode;
		this.settings = settings;
	}
	
	@Override
	public final void onClick(View view)
	{
		switch (mode)
		{
		// Mode 0 and every mode not listed below do the same thing: call switchPanel(false).
		case 0:
			settings.switchPanel(false);
			break;
		case 1:
			// The dialog is stored on settings so that the result handler can dismiss it and set
			// it back to null once the reply comes in.
			settings.progressDialog = new ProgressDialog(settings.activity);
			settings.progressDialog.setTitle("認證中。。。");
			settings.progressDialog.setCancelable(false);
			settings.progressDialog.show();
			// The Email and Password values are sent just as typed; this mode checks neither of
			// them.
			HashMap<String, String> params = new HashMap<String, String>();
			EditText memberEmail = ((EditText) settings.findViewById(R.id.edt_memberemail));
			EditText memberPwd = ((EditText) settings.findViewById(R.id.edt_memberpwd));
			params.put("Email", memberEmail.getText().toString());
			params.put("Password", memberPwd.getText().toString());
			// The reply to this DispatchTask goes to swipeLeftHandler.
			new CancellableThread(new DispatchTask(settings.swipeLeftHandler, 0, params, settings.getImplemetationHolder_2())).start();
			break;
		case 2:
			// Modes 2 and 3 are the same: they slide forward to child 1 of vs_setting2.
			ViewSwitcher vs_setting2 = (ViewSwitcher) settings.findViewById(R.id.vs_setting2);
			vs_setting2.setInAnimation(settings.activity, R.anim.slide_right_in);
			vs_setting2.setOutAnimation(settings.activity, R.anim.slide_out_left);
			vs_setting2.setDisplayedChild(1);
			break;
		case 3:
			ViewSwitcher vs_setting21 = (ViewSwitcher) settings.findViewById(R.id.vs_setting2);
			vs_setting21.setInAnimation(settings.activity, R.anim.slide_right_in);
			vs_setting21.setOutAnimation(settings.activity, R.anim.slide_out_left);
			vs_setting21.setDisplayedChild(1);
			break;
		case 4:
			ViewSwitcher vs_setting3 = (ViewSwitcher) settings.findViewById(R.id.vs_setting2);
			// Modes 4 and 5 are the same: they slide back to child 0 using the platform's
			// left/right animations.
			vs_setting3.setInAnimation(settings.activity, android.R.anim.slide_in_left);
			vs_setting3.setOutAnimation(settings.activity, android.R.anim.slide_out_right);
			vs_setting3.setDisplayedChild(0);
			break;
		case 5:
			ViewSwitcher vs_setting31 = (ViewSwitcher) settings.findViewById(R.id.vs_setting2);
			vs_setting31.setInAnimation(settings.activity, android.R.anim.slide_in_left);
			vs_setting31.setOutAnimation(settings.activity, android.R.anim.slide_out_right);
			vs_setting31.setDisplayedChild(0);
			break;
		case 6:
			EditText ename_register = ((EditText) settings.findViewById(R.id.edt_memberename_register));
			EditText email_register = ((EditText) settings.findViewById(R.id.edt_memberemail_register));
			EditText pwd_register = ((EditText) settings.findViewById(R.id.edt_memberpwd_register));
			EditText pwd2_register = ((EditText) settings.findViewById(R.id.edt_memberpwd2_register));
			// Only the name is checked for being empty; if the two password fields differ, the
			// request is blocked and an alert is shown instead.
			if (ename_register.getText().length() == 0)
			{
				settings.alertMessage("請填寫您的姓名", 1000);
			}
			else if (pwd_register.getText().toString().equals(pwd2_register.getText().toString()))
			{
				settings.progressDialog = new ProgressDialog(settings.activity);
				settings.progressDialog.setTitle("連線中。。。");
				settings.progressDialog.setCancelable(false);
				settings.progressDialog.show();
				// This reuses the params variable declared in case 1, because all switch cases
				// share one scope; assigning a new map here is what sets it up on this path.
				params = new HashMap<String, String>();
				params.put("Name", ename_register.getText().toString());
				params.put("Email", email_register.getText().toString());
				params.put("Password", pwd_register.getText().toString());
				DataTask task = new DataTask();
				task.handler = settings.swipeRightHandler;
				Message message = new Message();
				task.request = message;
				// arg1 is set to DataTask.class.hashCode(), the value that SettingsResultHandler
				// compares msg.arg1 against to spot a registration reply.
				message.arg1 = DataTask.class.hashCode();
				task.listener = "UserAdd";
				task.params = params;
				task.callback = settings.getImplemetationHolder_2();
				// This uses a plain Thread rather than CancellableThread, and the reply comes back
				// through swipeRightHandler.
				new Thread(task).start();
			}
			else
			{
				settings.alertMessage("密碼不相符，請確認您的密碼是否相符", 1000);
			}
			break;
		case 7:
			// overridePendingTransition is called right after finish(), so closing this screen
			// uses the slide-left-in / slide-right-out pair.
			Activity compat = settings;
			compat.finish();
			compat.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			break;
		case 8:
			// Modes 8 and 10 open the same rule.html asset, and mode 9 opens private.html.
			Intent intent = new Intent(settings.activity, AboutUs.class);
			intent.putExtra("url", "file:///android_asset/rule.html");
			settings.startActivity(intent);
			break;
		case 9:
			Intent intent1 = new Intent(settings.activity, AboutUs.class);
			intent1.putExtra("url", "file:///android_asset/private.html");
			settings.startActivity(intent1);
			break;
		case 10:
			Intent intent_member = new Intent(settings.activity, AboutUs.class);
			intent_member.putExtra("url", "file:///android_asset/rule.html");
			settings.startActivity(intent_member);
			break;
		case 11:
			// Modes 11 and 12 differ only in the listener class used for the dialog buttons; when
			// no member is signed in, both call switchPanel(true) instead of asking.
			if (settings.getImplemetationHolder_2().config.getMember() != null)
			{
				settings.showSimpleDialog("是否確定要登出", new LogoutDialogListener(this, 0), new LogoutDialogListener(this, 1));
			}
			else
			{
				settings.switchPanel(true);
			}
			break;
		case 12:
			if (settings.getImplemetationHolder_2().config.getMember() != null)
			{
				settings.showSimpleDialog("是否確定要登出", new LogoutDialogAltListener(this, 0), new LogoutDialogAltListener(this, 1));
			}
			else
			{
				settings.switchPanel(true);
			}
			break;
		default:
			settings.switchPanel(false);
			break;
		}
	}
}
