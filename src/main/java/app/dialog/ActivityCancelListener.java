package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.galdador.newone.android.Login;

import tw.galdador.tts.GetSampleText;

/**
 * Cancel of a waiting or question dialog that the page can't go on without. Kind 1: the sample
 * text page (GetSampleText) answers with what it holds and closes. Kind 4: the login page goes on
 * as not logged in. Kinds 2 and 3 (keyword pages): the page closes.
 */
public final class ActivityCancelListener implements DialogInterface.OnCancelListener {

	public final Activity activity;
	public final int kind;

	public ActivityCancelListener(Activity activity, int kind) {
		this.activity = activity;
		this.kind = kind;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		switch (kind) {
			case 1: {
				GetSampleText page = (GetSampleText) activity;
				page.setResult(page.resultCode, page.resultIntent);
				page.finish();
				break;
			}
			case 4:
				((Login) activity).finishLogin(false);
				break;
			default:
				activity.finish();
				break;
		}
	}
}
