package app.constants;

import android.content.DialogInterface;

/**
 * The default answer of a dialog button: closes the dialog.
 */
public final class DialogCallback implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null)
            dialog.dismiss();
    }
}
