/*
 * Creates one ProgressDialog for an activity, using the CustomDialogTheme style when
 * Utils.checkApiLevel(11) is true and the default theme otherwise; callers reach it through the
 * progressDialog field.
 */
package app.content2;

import android.app.Activity;
import android.app.ProgressDialog;

import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.Utils;

public final class ProgressDialogHolder {

    public final ProgressDialog progressDialog;

    public ProgressDialogHolder(Activity pActivity) {
        if (Utils.checkApiLevel(11).booleanValue()) {
            progressDialog = new ProgressDialog(pActivity, R.style.CustomDialogTheme);
        } else {
            progressDialog = new ProgressDialog(pActivity);
        }
    }

}
