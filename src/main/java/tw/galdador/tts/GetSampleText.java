/*
 * Activity that picks a sample sentence from string resources for the requested language and shows
 * it in an editable text box inside a dialog. Handling of OK and of cancelling is left to the
 * listener objects.
 */
package tw.galdador.tts;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import app.dialog.ActivityCancelListener;
import dialog.DialogClickListener;

import com.galdador.businessweek.reader.R;

public class GetSampleText extends Activity {
	public final Intent  resultIntent  = new Intent ();

	public       int     resultCode = 0;

	@Override
	public final void onCreate (Bundle state) {
		super.onCreate (state);

		Bundle extras = getIntent().getExtras ();

		// The launching intent must carry extras with a language string; without them getExtras or
		// equals throws NullPointerException.
		String language = extras.getString ("language");

		String         text;

		boolean isZho = language.equals ("zho");

		if (isZho) {
			text = getString(R.string.zho);
		} else if (language.equals ("eng")) {
			text = getString(R.string.eng);
		} else {
			// Any language other than zho or eng gets -2 and an empty text box; resultCode stays 0
			// otherwise.
			resultCode = -2;
			text = "";
		}

		resultIntent.putExtra ("sampleText", text);

		final TextView input = new EditText (this);
		String txt = resultIntent.getStringExtra ("sampleText");
		input.setText (txt);

		AlertDialog.Builder builder = new AlertDialog.Builder (this);
		builder.setMessage ("Text to Speak");
		builder.setView   (input);
		DialogClickListener clickListener = new DialogClickListener (2, this, input);
		builder.setPositiveButton ("OK", clickListener);
		ActivityCancelListener ac_exit =  new ActivityCancelListener (this, 1);
		builder.setOnCancelListener (ac_exit);
		builder.create ().show ();
	}
}
