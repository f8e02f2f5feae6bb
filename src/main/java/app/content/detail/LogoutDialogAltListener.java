/*
 * Button listener for the logout prompt: mode 0 signs the member out and redraws the settings
 * page, and any other mode dismisses the dialog.
 */
package app.content.detail;

import android.content.DialogInterface;

public final class LogoutDialogAltListener implements DialogInterface.OnClickListener
{
	public final SettingsClickListener owner;
	
	public final int mode;
	
	public LogoutDialogAltListener(SettingsClickListener owner, int mode)
	{
		this.mode = mode;
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		switch (mode)
		{
		case 0:
			// getMember() must not be null here; case 12 of SettingsClickListener checks this
			// before showing the dialog.
			owner.settings.getImplemetationHolder_2().config.updateMember(null, owner.settings.getImplemetationHolder_2().config.getMember().memberId);
			owner.settings.drawPage();
			break;
		default:
			owner.settings.dismissAlertDialog();
			break;
		}
	}
}
