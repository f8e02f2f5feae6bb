/*
 * Button handler for the licensing dialog: when licensed is true it runs the activity's license
 * check again, otherwise it opens the app's store listing page.
 */
package app.ui.handlers;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.galdador.newone.android.ui.phone.LicensingActivity;

//////////////////////////////////////////////////////////////////
//
//						public final class LicenseDialogListener 
//
//////////////////////////////////////////////////////////////////
public final class LicenseDialogListener implements
		DialogInterface.OnClickListener {

	public final LicensingActivity activity;
	public final boolean licensed;

	public LicenseDialogListener(LicensingActivity _activity, boolean _licensed) {
		this.activity = _activity;
		this.licensed = _licensed;
	}

	// ///////////////////////////////////////////////////////////////////////////////////
	// interface method
	// ///////////////////////////////////////////////////////////////////////////////////
	@Override
	public void onClick(DialogInterface diag, int click) {
		// On failure, the ACTION_VIEW intent builds the store address from this app's own package
		// name, so the page matches whichever package is installed.
		if (licensed) {
			activity.checkLicense();
		} else {
			// 驗證失敗導向至 Google plays
			activity
					.startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("http://market.android.com/details?id="
									+ activity.getPackageName())));
		}
	}

}
