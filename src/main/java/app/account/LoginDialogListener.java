package app.account;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

/**
 * Button listener for dialogs shown after a login reply. Mode 0 follows a successful login, leaves
 * the page and refreshes the one under it; any other mode follows a failed login and clears the password field.
 */
public final class LoginDialogListener implements DialogInterface.OnClickListener
{
	/** The handler. */
	public final AccountResultHandler	handler;
	public final int					mode;

	/**
	 * Instantiates a new dialogcallback.
	 */
	public LoginDialogListener(final AccountResultHandler handler, final int mode)
	{
		this.mode = mode;
		this.handler = handler;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which)
	{
		switch (mode)
		{
			case 0:
				InputMethodManager imm = (InputMethodManager) ((android.app.Activity) handler.page.activityRef.get()).getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
				// One back press leaves the page; 100 ms later, on the result handler's thread, the
				// page it was opened from and the menu are refreshed for the member.
				handler.postDelayed(() -> handler.page.onAfterLogin(), 100);
				((android.app.Activity) handler.page.activityRef.get()).onBackPressed();
				break;

			default:
				// The password field may be absent, so it is cleared only when present.
				if (handler.page.passwordInput != null) handler.page.passwordInput.setText("");
				break;
		}
	}
}
