package adapters;

import android.widget.TextView;

import com.galdador.newone.android.ui.phone.LicensingActivity;

/**
 * An action posted to a screen's handler. Mode 11: show the licence-check result text on the
 * licensing page (its status text) and enable its check button again unless busy is true.
 */
public final class DeferredAction implements Runnable {
	public final int mode;
	public final Object target;
	public final String text;
	public final boolean busy;

	public DeferredAction(int mode, Object target, String text, boolean busy) {
		this.mode = mode;
		this.target = target;
		this.text = text;
		this.busy = busy;
	}

	@Override
	public final void run() {
		switch (mode) {
			case 11: {
				LicensingActivity activity = (LicensingActivity) target;
				TextView status = activity.statusText;
				if (status != null)
					status.setText(text);
				if (activity.checkButton != null)
					activity.checkButton.setEnabled(!busy);
				break;
			}
			default:
				break;
		}
	}
}
