package dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.TextView;

import tw.galdador.tts.GetSampleText;

/**
 * OK of the sample-text dialog (kind 2, GetSampleText): the edited text goes back as the
 * "sampleText" extra with the page's result code, and the page closes.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {

	public final int kind;
	public final Activity activity;
	public final TextView input;

	public DialogClickListener(int kind, Activity activity, TextView input) {
		this.kind = kind;
		this.activity = activity;
		this.input = input;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		GetSampleText page = (GetSampleText) activity;
		page.resultIntent.putExtra("sampleText", input.getText().toString());
		page.setResult(page.resultCode, page.resultIntent);
		page.finish();
	}
}
