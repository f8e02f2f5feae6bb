/*
 * Click handler for the settings screen, one action per row. Actions 0 and 1 show dialogs for the
 * issued service id and for the clear-cache confirmation. Action 3 asks to log out when a member
 * is stored, or goes to the member screen otherwise. The other actions leave through
 * settings.finished, either with no follow-up (action 2) or with an Intent for an asset page shown
 * in AboutUs.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.galdador.newone.android.AboutUs;
import com.galdador.newone.android.ui.phone.Member;
import com.galdador.newone.android.ui.phone.Settings;

import app.dialog.DialogClickHandler;
import app.tasks.DismissDialogClickListener;

//////////////////////////////////////////////////////////////////
//
//						public class SettingsClickListener implements View.OnClickListener
//
//////////////////////////////////////////////////////////////////
public final class SettingsClickListener implements View.OnClickListener {

	public final int action;
	public final Settings settings;
	public SettingsClickListener(Settings _settings,int _act){
		this.action=_act;
		this.settings=_settings;
	}
	@Override
	public void onClick(View p_v) {
		switch (action){
		case 0:
			settings.showSimpleDialog(
					"服務識別碼： "
							+ settings.getImplemetationHolder_2()
									.getCustomerInfo().getIssuedID(),
					new DismissDialogClickListener(9));
			break;
		case 1:
			// The confirm button runs DialogClickHandler with code 19 on this listener, and the
			// other button only dismisses the dialog.
			DialogClickHandler clearData = new DialogClickHandler(
					this, 19);
			DismissDialogClickListener dismiss = new DismissDialogClickListener(10);
			
			settings.showSimpleDialog("是否確定要清除暫存資料，釋放儲存空間？", clearData,
					dismiss);
			break;
		case 2:
			// A null Intent just closes settings without starting another screen.
			settings.finished(null);
			
			break;
		// A stored member means logged in: the positive button gets ConfirmLogoutListener mode 0
		// to log out, and the negative button gets mode 1 to dismiss.
		case 3:
			//已登入
			if (settings.getImplemetationHolder_2().config.getMember() != null) {

				settings.showSimpleDialog("是否確定要登出", new ConfirmLogoutListener(this,0),
						new ConfirmLogoutListener(this,1));
				
				
			} //尚未登入行動會員 轉 進登入畫面
			else {
				settings.finished(new Intent( settings.activity, Member.class));
				
			}
			break;
		case 4:
			// intent is declared here, but its scope is the whole switch block, so case 5 and
			// default assign it again without redeclaring it.
			Intent intent = new Intent( settings.activity, AboutUs.class);
			intent.putExtra("url", "file:///android_asset/about.html");
			settings.finished( intent);
			break;
		case 5:
			 intent = new Intent( settings.activity, AboutUs.class);
			intent.putExtra("url", "file:///android_asset/private.html");
			settings.finished( intent);
			break;
		default:
			 intent = new Intent( settings.activity, AboutUs.class);
			intent.putExtra("url", "file:///android_asset/rule.html");
			settings.finished(intent);
			break;
		}

	}

}
