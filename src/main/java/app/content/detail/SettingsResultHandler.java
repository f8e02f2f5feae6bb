/*
 * Handler for replies to Settings network requests: mode 0 handles login results and any other
 * mode handles registration results. When what is 512 and arg1 holds the expected task's class
 * hash code, it updates the screen. For any what other than 512 or 1, it shows msg.obj in an
 * alert. In every case it then dismisses and clears the progress dialog.
 */
package app.content.detail;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import app.sync.DataTask;
import app.sync.DispatchTask;
import app.tasks.DismissDialogClickListener;

import com.galdador.businessweek.reader.R;
import com.galdador.newone.android.ui.phone.Settings;

public final class SettingsResultHandler extends Handler
{
	public final int mode;
	
	public final Settings settings;
	
	public SettingsResultHandler(Settings settings, int mode)
	{
		this.mode = mode;
		this.settings = settings;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		switch (mode)
		{
		case 0:
			if (msg.what == 512)
			{
				if (msg.arg1 == DispatchTask.class.hashCode())
				{
					ViewSwitcher vs_setting = (ViewSwitcher) settings.findViewById(R.id.vs_setting);
					vs_setting.setInAnimation(settings.activity, R.anim.slide_right_in);
					vs_setting.setOutAnimation(settings.activity, R.anim.slide_out_left);
					vs_setting.setDisplayedChild(0);
					TextView tv_last_account = (TextView) settings.findViewById(R.id.tv_last_account);
					// getMember() must already hold the signed-in member here, or this line
					// throws.
					tv_last_account.setText(settings.getImplemetationHolder_2().config.getMember().account);
					tv_last_account.setVisibility(View.VISIBLE);
					settings.drawPage();
				}
			}
			else if (msg.what != 1)
			{
				new AlertDialog.Builder(settings.activity).setMessage((String) msg.obj).setPositiveButton(R.string.btn_ok, new DismissDialogClickListener(3)).show();
			}
			// Runs for every message, so the dialog opened in SettingsClickListener closes whether
			// the request succeeded or failed.
			if (settings.progressDialog != null)
			{
				settings.progressDialog.dismiss();
				settings.progressDialog = null;
			}
			break;
		default:
			if (msg.what == 512)
			{
				if (msg.arg1 == DataTask.class.hashCode())
				{
					settings.alertMessage("申請件已送出，請於收到認證信函後完成註冊手續，\n在成為晨光會員後您將可以登入會員閱讀會員限定文章。", 3000);
					settings.drawPage();
				}
			}
			else if (msg.what != 1)
			{
				new AlertDialog.Builder(settings.activity).setMessage((String) msg.obj).setPositiveButton(R.string.btn_ok, new DismissDialogClickListener(4)).show();
			}
			if (settings.progressDialog != null)
			{
				settings.progressDialog.dismiss();
				settings.progressDialog = null;
			}
			break;
		}
	}
}
