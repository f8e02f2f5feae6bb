/*
 * Dialog button listener that calls dismissDialog on the stored activity when clicked, whatever
 * button or action code it was given; the action code is kept, but both switch branches do the
 * same thing.
 */
package app.content2;

import android.content.DialogInterface;

import com.libs.framworks.BaseActivity;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {

    public final int action;

    public final BaseActivity activity;

    public DismissDialogClickListener(BaseActivity pActivity, int pAction) {
        action = pAction;
        activity = pActivity;
    }

    @Override
    public final void onClick(DialogInterface pDialog, int paramInt) {
        switch (action) {
            default:
                activity.dismissDialog();
                break;
            case 0:
                activity.dismissDialog();
                break;
        }
    }

}
