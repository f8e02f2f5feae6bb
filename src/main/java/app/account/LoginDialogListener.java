package app.account;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

/**
 * Button listener for dialogs shown after a login reply. Mode 0 follows a successful login and
 * leaves the page; any other mode follows a failed login and clears the password field.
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
				// Two back presses: one now and one 100 ms later, run on the result handler's
				// thread. The delayed one needs the activity still reachable through activityRef.
				handler.postDelayed(() -> ((android.app.Activity) handler.page.activityRef.get()).onBackPressed(), 100);
				((android.app.Activity) handler.page.activityRef.get()).onBackPressed();
				break;

			default:
				// The password field may be absent, so it is cleared only when present.
				if (handler.page.passwordInput != null) handler.page.passwordInput.setText("");
				break;
		}
	}
}
