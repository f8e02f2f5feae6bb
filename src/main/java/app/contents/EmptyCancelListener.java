/*
 * A dialog cancel callback that holds only a mode and sends each cancel to one of three private
 * handlers: mode 0, mode 1, or any other value.
 */
package app.contents;

import android.content.DialogInterface;

public final class EmptyCancelListener implements DialogInterface.OnCancelListener {
	public final int mode;

	public EmptyCancelListener(int mode) {
		this.mode = mode;
	}

	private void handleCancelA(DialogInterface dialog) {
	}

	private void handleCancelB(DialogInterface dialog) {
	}

	private void handleCancelC(DialogInterface dialog) {
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		switch(this.mode) {
		case 0:
			handleCancelA(dialog);
			break;
		case 1:
			handleCancelB(dialog);
			break;
		// Any mode other than 0 or 1 falls through to the third handler rather than failing.
		default:
			handleCancelC(dialog);
		}

	}
}
