package app.dialog;

import android.content.DialogInterface;

/**
 * The OK / Later / Cancel button of a plain message dialog: it only closes the dialog. The int is
 * the call-site number (7, 15-21, 24-26, ...) kept by the callers; every mode closes.
 */
public final class AlertOkClickListener implements DialogInterface.OnClickListener {

	public final int mode;

	public AlertOkClickListener(int mode) {
		this.mode = mode;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
