/*
 * Dialog button listener that sends a click back to an ArticleFragment.
 */
package app.reader;

import android.content.DialogInterface;

public final class ButtonClickListener implements android.content.DialogInterface.OnClickListener {

    public final int which;
    public final ArticleFragment owner;

    public ButtonClickListener(ArticleFragment fragment, int which) {
        this.which = which;
        this.owner = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // Every case calls onDialogAction. The dialog's own which argument is never read.
        switch (this.which) {
            case 0:
                this.owner.onDialogAction();
                return;
            case 1:
                this.owner.onDialogAction();
                return;
            case 2:
                this.owner.onDialogAction();
                return;
            default:
                this.owner.onDialogAction();
                return;
        }
    }
}
