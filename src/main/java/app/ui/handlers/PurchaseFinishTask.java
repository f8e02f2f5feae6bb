/*
 * Runnable that refreshes the purchase activity's views and sets its result code to 1; both mode
 * branches do exactly the same, so the mode value does not change the outcome.
 */
package app.ui.handlers;

import com.galdador.newone.android.ui.phone.PurchaseActivity;

public final class PurchaseFinishTask implements Runnable {

	public final int mode;
	public final PurchaseActivity activity;


	public PurchaseFinishTask(final PurchaseActivity _activity, int _mode) {

		this.activity = _activity;
		this.mode = _mode;
	}

	// ///////////////////////////////////////////////////////////////////////////////////
	// interface method
	// ///////////////////////////////////////////////////////////////////////////////////
	@Override
	public void run() {
		switch (mode) {
		case 0: {
			activity.refreshViews();
			activity.setResult(1);
		}
			break;

		default: {
			activity.refreshViews();
			activity.setResult(1);
		}
			break;
		}
	}
}
