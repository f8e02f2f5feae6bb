/*
 * Dialog button listener that closes the owning article fragment's dialog whatever button was
 * pressed; both switch branches make the same closeDialog call, so mode 0 and any other mode
 * behave alike.
 */
package app.reader;

import android.content.DialogInterface;

public final class DialogCloseListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final ArticleActionListener owner;

    public DialogCloseListener(ArticleActionListener articleActionListener, int i) {
        this.mode = i;
        this.owner = articleActionListener;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                this.owner.fragment.closeDialog();
                return;
            default:
                this.owner.fragment.closeDialog();
                return;
        }
    }
}
