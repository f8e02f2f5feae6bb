/*
 * Handles the reply to an account request for one page, with the mode fixed at construction: 0 is
 * login, 1 is register, and any other value is the password-reset path. A message whose what is
 * 512 takes the success path: it stores the account name only if the remember flag is already set,
 * then shows a welcome dialog whose listener leaves the page. Any other reply shows the message
 * text, and its listener clears the password field.
 */
package app.account;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.galdador.businessweek.reader.R;

public final class AccountResultHandler extends Handler
{
	public final int				mode;
	public final BaseMemberFragment page;

	public AccountResultHandler(final BaseMemberFragment page, final int mode)
	{
		this.mode = mode;
		this.page = page;
	}

	@Override
	public void handleMessage(final Message aMessage)
	{
		SharedPreferences pref;
		SharedPreferences.Editor edit;

		// Runs before the switch, so every reply ends the request, including the early returns
		// below.
		page.finishRequest();
		switch (mode)
		{
			case 1:
				// 註冊
				if (aMessage.what == 512)
				{
					pref = ((android.app.Activity) page.activityRef.get()).getSharedPreferences("CustPrefs", Context.MODE_PRIVATE);
					edit = pref.edit();
					// The stored account is written only when the flag was already true; otherwise
					// the preferences stay unchanged.
					if (pref.getBoolean("RememberAccount", false))
					{
						edit.putString("Account", page.getHolderAsTheme().config.getMember().account);
						edit.commit();
					}
					page.getRootActivity().showSimpleDialog(String.format(page.getResources().getString(R.string.msg_user_register_success), page.getHolderAsTheme().config.getMember().account), new RegisterDialogListener(this, 0));
					// Closed with Back, the welcome does what OK does: it leaves the page and refreshes the one under it and the menu.
					page.getRootActivity().alertBuilder.dialog.setOnCancelListener(dialog -> new RegisterDialogListener(this, 0).onClick(dialog, DialogInterface.BUTTON_POSITIVE));
					return;
				}
				// A failure with no message object shows no dialog, so the password field keeps
				// its text.
				if (aMessage.obj == null) return;
				page.getRootActivity().showSimpleDialog(aMessage.obj.toString(), new RegisterDialogListener(this, 1));
				break;

			case 0:
				// 會員登入
				if (aMessage.what == 512)
				{
					// External logins use their own preferences file, keys and member object, kept
					// apart from the regular account.
					if (page.externalLogin)
					{
						pref = ((android.app.Activity) page.activityRef.get()).getSharedPreferences("ExternalCustPrefs", Context.MODE_PRIVATE);
						edit = pref.edit();
						if (pref.getBoolean("RememberExternalAccount", false))
						{
							edit.putString("ExternalAccount", page.getHolderAsTheme().config.getExternalMember().account);
							edit.commit();
						}
					}
					else
					{
						pref = ((android.app.Activity) page.activityRef.get()).getSharedPreferences("CustPrefs", Context.MODE_PRIVATE);
						edit = pref.edit();
						if (pref.getBoolean("RememberAccount", false))
						{
							edit.putString("Account", page.getHolderAsTheme().config.getMember().account);
							edit.commit();
						}
					}
					page.getRootActivity().showSimpleDialog(page.externalLogin ? "登入成功\n歡迎" + page.getHolderAsTheme().config.getExternalMember().account : "登入成功\n歡迎" + page.getHolderAsTheme().config.getMember().account, new LoginDialogListener(this, 0));
					page.getRootActivity().alertBuilder.dialog.setOnCancelListener(dialog -> new LoginDialogListener(this, 0).onClick(dialog, DialogInterface.BUTTON_POSITIVE));
					return;
				}
				if (aMessage.obj == null) return;
				page.getRootActivity().showSimpleDialog(aMessage.obj.toString(), new LoginDialogListener(this, 1));
				break;

			// Every mode other than 0 and 1 lands here, and no preferences are written on either
			// outcome.
			default:
				// 忘記密碼
				if (aMessage.what == 512) page.getRootActivity().showSimpleDialog("已寄發密碼信。", new DialogClickListener2(this, 0));
				else page.getRootActivity().showSimpleDialog(aMessage.obj.toString(), new DialogClickListener2(this, 1));
				break;
		}
	}
}
