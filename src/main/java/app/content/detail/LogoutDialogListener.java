/*
 * Listener for the logout dialog's buttons: mode 0 clears the member and redraws Settings, and any
 * other mode only dismisses the dialog.
 */
package app.content.detail;

import android.content.DialogInterface;

public final class LogoutDialogListener implements DialogInterface.OnClickListener
{
	public final SettingsClickListener owner;

	public final int mode;
	
	public LogoutDialogListener(SettingsClickListener owner, int mode)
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
			// Reads memberId from getMember(), which case 11 of SettingsClickListener checks is
			// non-null before it shows this dialog.
			owner.settings.getImplemetationHolder_2().config.updateMember(null, owner.settings.getImplemetationHolder_2().config.getMember().memberId);
			owner.settings.drawPage();
			break;
		default:
			owner.settings.dismissAlertDialog();
			break;
		}
	}
}
