/*
 * A dialog button callback that always dismisses the dialog first. Then, by mode, it closes the
 * Contents activity, checks the clipboard toggle, or closes the activity with result code 100.
 */
package app.contents;

import android.content.DialogInterface;
import android.widget.ToggleButton;

import com.galdador.businessweek.reader.R;
import com.galdador.newoner.android.Contents;

public final class DialogClickListener implements DialogInterface.OnClickListener {
	public final int mode;
	public final Contents contents;

	public DialogClickListener(Contents contents, int mode) {
		this.mode = mode;
		this.contents = contents;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch(this.mode) {
		case 0:
			dialog.dismiss();
			this.contents.finish();
			break;
		case 1:
			dialog.dismiss();
			((ToggleButton)this.contents.findViewById(R.id.btn_clipboard)).setChecked(true);
			break;
		case 2:
			dialog.dismiss();
			// The result is set before finish so the calling activity receives code 100.
			this.contents.setResult(100);
			this.contents.finish();
			break;
		default:
			dialog.dismiss();
			this.contents.finish();
		}

	}

}
