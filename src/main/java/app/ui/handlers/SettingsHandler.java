/*
 * Handler that completes a settings-screen request when it reports back. Both modes read msg.what:
 * 512 means success, 1 is ignored, and anything else shows msg.obj, cast to String, in an alert.
 * On success, mode 0 needs arg1 to hold DispatchTask's class hash and then switches to the account
 * view, while other modes need DataTask's hash and show a notice. Every branch then drops the
 * progress dialog and clears isRefresh.
 */
package app.ui.handlers;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.galdador.businessweek.reader.R;
import com.galdador.newone.android.ui.phone.Settings;

import app.sync.DataTask;
import app.sync.DispatchTask;
import app.tasks.DismissDialogClickListener;

public final class SettingsHandler extends Handler {

	public final int mode;
	public final Settings settings;


	public SettingsHandler(final Settings _settings, int _mode) {
		this.mode=_mode;
		this.settings=_settings;
	}

	public void handleMessage(Message msg) {
		switch(mode){
			case 0:
			int result = msg.what;

			
			
			if (result == 512) {
	
				// arg1 tags which task sent the message; a 512 from any other sender changes
				// nothing on screen.
				if(msg.arg1==DispatchTask.class.hashCode()){
					ViewSwitcher vs_setting = (ViewSwitcher) settings
							.findViewById(R.id.vs_setting);
							
					vs_setting.setInAnimation( settings.activity,
							R.anim.slide_right_in);
					vs_setting.setOutAnimation(settings.activity,
							R.anim.slide_out_left);
					// Child 0 slides in from the right and shows the stored member's account, so a
					// member must be stored at this point.
					vs_setting.setDisplayedChild(0);
					TextView tv_last_account = (TextView) settings
							.findViewById(R.id.tv_last_account);

					tv_last_account.setText(
							settings.getImplemetationHolder_2()
									.config.getMember().account );
					tv_last_account.setVisibility(View.VISIBLE);
				settings.drawPage();
				}

			} else if (result == 1) {
				
			} else {
				new AlertDialog.Builder(settings.activity )
						.setMessage((String) msg.obj)
						.setPositiveButton(R.string.btn_ok,
								new DismissDialogClickListener(8)).show();
			}

			// The field is nulled after dismiss so that later checks see that no dialog is open.
			if(settings.progressDialog!=null){
			settings.progressDialog.dismiss();
			settings.progressDialog=null;
			}
			
			settings.isRefresh = false;
				break;
			default:
			int what = msg.what;

			if (what == 512) {
				if(msg.arg1==DataTask.class.hashCode()){
					settings.alertMessage(
							"申請件已送出，請於收到認證信函後完成註冊手續，\n在成為"
									+ settings.getResources().getString(
											R.string.name_about)
									+ "會員後您將可以登入會員閱讀會員限定文章。", 3000);
					settings.drawPage();
				}
			} else if (what == 1) {

			} else {

				new AlertDialog.Builder(settings.activity )
						.setMessage((String) msg.obj)
						.setPositiveButton(R.string.btn_ok,
								new DismissDialogClickListener(11)).show();
			}

			if(settings.progressDialog!=null){
			settings.progressDialog.dismiss();
			settings.progressDialog=null;
			}
			
			settings.isRefresh = false;
			break;
		}
	}

}
