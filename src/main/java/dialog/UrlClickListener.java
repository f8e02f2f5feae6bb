package dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * The confirm button of the "open the browser?" question: opens the url with ACTION_VIEW. Kind 0
 * is the only kind used.
 */
public final class UrlClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final Activity activity;
    public final String url;

    public UrlClickListener(int kind, Activity activity, String url) {
        this.kind = kind;
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "找不到可開啟的瀏覽器", Toast.LENGTH_SHORT).show();
        }
    }
}
