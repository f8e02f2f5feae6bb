/*
 * Click handler that closes a popup shown for an ArticleFragment. Mode 0 only dismisses it; any
 * other mode first switches paid mode off with setPaidMode(false), then dismisses.
 */
package app.reader;

import android.view.View;
import android.widget.PopupWindow;

public final class PopupDismissListener implements View.OnClickListener {

    public final PopupWindow popup;

    public final int mode;

    public final ArticleFragment owner;

    public PopupDismissListener(ArticleFragment articleFragment, PopupWindow p, int flags) {
        mode = flags;

        owner = articleFragment;
        popup = p;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
        case 0:
            popup.dismiss();
            break;
        default:
            owner.setPaidMode(false);
            popup.dismiss();
            break;
        }
    }


}
