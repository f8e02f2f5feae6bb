// Stand-in for the Google Play Licensing (LVL) sample's result action (R8-renamed in the app):
// after a refused check the licensing page shows its "unlicensed" dialog, offering a retry when
// the server asked for one (showDialog 1) and the store page otherwise (showDialog 0).
package licensing;

import com.galdador.newone.android.ui.phone.LicensingActivity;

public class LicenseResultAction implements Runnable {
	public final LicensingActivity activity;
	public final boolean retry;

	public LicenseResultAction(LicensingActivity activity, boolean retry) {
		this.activity = activity;
		this.retry = retry;
	}

	@Override
	public void run() {
		if (!activity.isFinishing())
			activity.showDialog(retry ? 1 : 0);
	}
}
