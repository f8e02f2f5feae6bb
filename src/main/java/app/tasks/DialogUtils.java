/*
 * Shows an AlertDialog with the given string resource as its message and a single OK button
 * handled by AlertOkClickListener 15.
 */
package app.tasks;

import android.app.AlertDialog;
import android.content.Context;

import app.dialog.AlertOkClickListener;
import com.galdador.businessweek.reader.R;
import com.libs.utils.FileNames;

public final class DialogUtils extends FileNames {
    public static void showMessage(Context context, int resId) {
        new AlertDialog.Builder(context)
                .setMessage(resId)
                .setPositiveButton(R.string.btn_ok, new AlertOkClickListener(15)).show();
    }
}
