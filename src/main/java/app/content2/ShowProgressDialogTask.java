/*
 * Runnable that shows the activity's shared progress dialog with the title, message, flags, icon
 * and listeners captured at construction, so it can be posted to the UI thread. Because the dialog
 * object is reused, each run overwrites the settings left by the previous one.
 */
package app.content2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

import com.libs.framworks.BaseActivity;

public final class ShowProgressDialogTask implements Runnable {
    public final BaseActivity activity;
    public final Boolean cancelable;
    public final Drawable icon;
    public final Boolean indeterminate;
    public final String message;
    public final DialogInterface.OnCancelListener onCancelListener;
    public final DialogInterface.OnKeyListener onKeyListener;
    public final String title;

    public ShowProgressDialogTask(BaseActivity pActivity, String paramString1, String paramString2, Boolean paramBoolean1, Boolean paramBoolean2, Drawable paramDrawable, DialogInterface.OnCancelListener paramOnCancelListener, DialogInterface.OnKeyListener paramOnKeyListener) {
        onCancelListener = paramOnCancelListener;
        onKeyListener = paramOnKeyListener;
        activity = pActivity;
        title = paramString1;
        message = paramString2;
        indeterminate = paramBoolean1;
        cancelable = paramBoolean2;
        icon = paramDrawable;
    }

    @Override
    public final void run() {
        // Does nothing once the activity is finishing.
        if (!activity.isFinishing()) {
            final ProgressDialogHolder localProgressDialogHolder = activity.getProgressDialogBuilder();
            localProgressDialogHolder.progressDialog.setTitle(title);
            localProgressDialogHolder.progressDialog.setMessage(message);
            // The Boolean fields are unboxed here and on the next line, so a null indeterminate or
            // cancelable throws NullPointerException.
            localProgressDialogHolder.progressDialog.setIndeterminate(indeterminate);
            localProgressDialogHolder.progressDialog.setCancelable(cancelable);
            localProgressDialogHolder.progressDialog.setIcon(icon);
            if (localProgressDialogHolder.progressDialog.isShowing()) {
                try {
                    // A dialog still on screen is cancelled first, with any exception ignored;
                    // this happens before the new cancel listener is set, so cancelling the old
                    // display fires the old listener, not the new one.
                    localProgressDialogHolder.progressDialog.cancel();
                } catch (Exception localException) {
                }
            }
            localProgressDialogHolder.progressDialog.setOnCancelListener(onCancelListener);
            localProgressDialogHolder.progressDialog.setOnKeyListener(onKeyListener);
            localProgressDialogHolder.progressDialog.show();
        }
    }
}
