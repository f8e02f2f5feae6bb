/*
 * Handles both buttons of the logout confirmation dialog built by SettingsClickListener: mode 0
 * logs out and redraws the settings page, and any other mode just dismisses the dialog.
 */
package app.ui.handlers;

import android.content.DialogInterface;

public final class ConfirmLogoutListener implements
		android.content.DialogInterface.OnClickListener {


	public final int mode;
	public final SettingsClickListener parent;

	public ConfirmLogoutListener(SettingsClickListener _parent,int _mode) {
		super();
		this.mode=_mode;
		this.parent = _parent;
	}

	

	// ///////////////////////////////////////////////////////////////////////////////////
	// interface method
	// ///////////////////////////////////////////////////////////////////////////////////
	@Override
	public void onClick(DialogInterface p_dialog, int p_which) {
		switch(mode){
    	case 0:
    		// Clears the stored member by passing null together with the current member id; this
    		// needs a logged-in member, which the settings click checks before showing the dialog.
    		parent.settings.getImplemetationHolder_2().config.updateMember(null, parent.settings.getImplemetationHolder_2().config.getMember().memberId);
    		parent.settings.drawPage();
				break;
    	default:
    		parent.settings.dismissAlertDialog();
    		break;
    	}
	}

}
