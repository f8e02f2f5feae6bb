package com.galdador.newone.android.ui.phone;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import app.asynctask.ActionClickListener;
import app.dialog.DialogClickHandler;
import app.reader.FacebookCallback;
import app.ui.handlers.LicenseDialogListener;

import com.galdador.businessweek.reader.R;
import com.google.android.vending.licensing.LicenseChecker;

/**
 * The Google Play licence check page. The check button (ActionClickListener kind 15) runs
 * checkLicense(); the answer comes to the licence callback (FacebookCallback), which posts the
 * result text on handler and, when refused, the unlicensed dialog (showDialog 0, or 1 to offer a
 * retry). The dialog's positive button (LicenseDialogListener) retries or opens the store page;
 * the negative one (DialogClickHandler kind 15) closes this page.
 */
public class LicensingActivity extends Activity {

	/** Public key of the app's Play licence; none is held in this build. */
	public static final String BASE64_PUBLIC_KEY = "";
	public static final byte[] SALT = new byte[] { -46, 65, 30, -128, -103, -57, 74, -64, 51, 88,
			-95, -45, 77, -117, -36, -113, -11, 32, -64, 89 };

	public TextView statusText;
	public Button checkButton;
	public Handler handler;
	public FacebookCallback licenseCheckerCallback;
	public LicenseChecker checker;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.licensing);

		statusText = (TextView) findViewById(R.id.status_text);
		checkButton = (Button) findViewById(R.id.check_license_button);
		checkButton.setOnClickListener(new ActionClickListener(this, 15));

		handler = new Handler();
		licenseCheckerCallback = new FacebookCallback(this, 11);
		checker = new LicenseChecker(this, BASE64_PUBLIC_KEY);
		checkLicense();
	}

	/** Dialog 1 offers a retry, dialog 0 the store page; both can close the page. */
	@Override
	public Dialog onCreateDialog(int id) {
		boolean retry = id == 1;
		return new AlertDialog.Builder(this)
				.setTitle(R.string.unlicensed_dialog_title)
				.setMessage(retry ? R.string.unlicensed_dialog_retry_body : R.string.unlicensed_dialog_body)
				.setPositiveButton(retry ? R.string.retry_button : R.string.buy_button,
						new LicenseDialogListener(this, retry))
				.setNegativeButton(R.string.quit_button, new DialogClickHandler(this, 15))
				.create();
	}

	public void checkLicense() {
		checkButton.setEnabled(false);
		setProgressBarIndeterminateVisibility(true);
		statusText.setText(R.string.checking_license);
		checker.checkAccess(licenseCheckerCallback);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		checker.onDestroy();
	}
}
