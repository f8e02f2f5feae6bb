/*
 * Wraps an AlertDialog.Builder so callers can add buttons and then show the result, keeping the
 * last shown dialog so that a later show replaces it instead of stacking a second one.
 */
package app.content2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.Utils;

public final class AlertDialogHelper {

    public AlertDialog dialog;
    public AlertDialog.Builder builder;

    public AlertDialogHelper(Context paramContext) {
        if (Utils.checkApiLevel(11).booleanValue()) {
            builder = new AlertDialog.Builder(paramContext);
        } else {
            builder = new AlertDialog.Builder(paramContext);
        }
    }

    public final void addNegativeButton(String paramString, DialogInterface.OnClickListener paramOnClickListener) {
        String str = paramString;
        // A null label falls back to the app's cancel string resource, and the listener is passed
        // through unchanged.
        if (paramString == null) {
            str = Utils.getAppContext().getResources().getString(R.string.btn_cancel);
        }
        builder = builder.setNegativeButton(str, paramOnClickListener);
    }

    public final void addPositiveButton(String paramString, DialogInterface.OnClickListener paramOnClickListener) {
        String str = paramString;
        // Uses the same fallback as the negative button, with the OK string resource.
        if (paramString == null) {
            str = Utils.getAppContext().getResources().getString(R.string.btn_ok);
        }
        builder = builder.setPositiveButton(str, paramOnClickListener);
    }

    public final void show() {
        // Dismiss the previously shown dialog before showing a new one
        Dialog current = dialog;
        if (current != null && current.isShowing()) {
            dialog.dismiss();
        }
        // builder.show() creates and displays the dialog, and keeping the returned instance is
        // what lets the next call dismiss it.
        dialog = builder.show();
    }
}
