package app.account;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

/**
 * Button listener for dialogs shown after a register reply. Mode 0 follows success, leaves the
 * page and refreshes the one under it; any other mode clears the password field.
 */
public final class RegisterDialogListener implements DialogInterface.OnClickListener
{
	/** The handler. */
	public final AccountResultHandler	handler;
	public final int					mode;

	/**
	 * Instantiates a new dialogcallback.
	 */
	public RegisterDialogListener(final AccountResultHandler handler, final int mode)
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
				// Backs out once, then after 100 ms refreshes for the member, the same as the login listener.
				handler.postDelayed(() -> handler.page.onAfterLogin(), 100);
				((android.app.Activity) handler.page.activityRef.get()).onBackPressed();
				break;

			default:
				if (handler.page.passwordInput != null) handler.page.passwordInput.setText("");
				break;
		}
	}
}
