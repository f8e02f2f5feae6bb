package dialog;

import android.content.DialogInterface;
import android.widget.EditText;

import com.galdador.newone.android.SectionAdd2;

/**
 * OK of the "name the section" question (kind 7, SectionAdd2): saves the picked sources as a
 * section under the name typed.
 */
public final class ConfirmClickListener implements DialogInterface.OnClickListener {

	public final int kind;
	public final SectionAdd2 activity;
	public final EditText input;

	public ConfirmClickListener(int kind, SectionAdd2 activity, EditText input) {
		this.kind = kind;
		this.activity = activity;
		this.input = input;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SectionAdd2.saveSection(activity, input.getText().toString().trim());
	}
}
