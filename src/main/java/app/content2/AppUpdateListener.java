package app.content2;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.libs.framworks.BaseActivity;

/**
 * "Update" button of BaseActivity's new-version dialog: opens the update address. Action 0 is the
 * forced update, which also closes the activity; action 1 is the optional one, which only closes
 * the dialog.
 */
public final class AppUpdateListener implements DialogInterface.OnClickListener {

    public final int action;

    public final BaseActivity activity;

    public final String updateUrl;

    public AppUpdateListener(BaseActivity pActivity, String pUpdateUrl, int pAction) {
        action = pAction;
        activity = pActivity;
        updateUrl = pUpdateUrl;
    }

    @Override
    public final void onClick(DialogInterface pDialog, int paramInt) {
        activity.dismissDialog();
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (action) {
            case 0:
                activity.finish();
                break;
            default:
                break;
        }
    }

}
