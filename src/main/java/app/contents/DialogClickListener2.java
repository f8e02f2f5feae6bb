/*
 * Dialog button listener acting on an ActionClickListener's Contents screen, with behaviour chosen
 * by mode. Mode 1 dismisses the dialog and sets the clipboard toggle back on. Every other mode
 * dismisses it, starts OneMan with IS_BACK set to true and finishes the Contents screen.
 */
package app.contents;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ToggleButton;

import com.galdador.businessweek.reader.R;
import com.galdador.newone.android.OneMan;
import com.galdador.newoner.android.Contents;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    public final ActionClickListener owner;
    public final int mode;

    public DialogClickListener2(ActionClickListener owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:
                dialog.dismiss();
                ActionClickListener actionClickListener = owner;
                Intent intent = new Intent(actionClickListener.contents.contentsInstance, OneMan.class);
                // The Contents activity starts OneMan and then finishes itself, so it is removed
                // from the back stack.
                intent.setFlags(100663296);
                intent.putExtra("IS_BACK", true);
                actionClickListener.contents.startActivity(intent);
                actionClickListener.contents.finish();
                return;
            case 1:
                // Case 0 and the default branch are identical, so mode 1 is the only one that
                // keeps the screen open.
                dialog.dismiss();
                ((ToggleButton) owner.contents.findViewById(R.id.btn_clipboard)).setChecked(true);
                return;
            default:
                dialog.dismiss();
                actionClickListener = owner;
                intent = new Intent(actionClickListener.contents.contentsInstance, OneMan.class);
                intent.setFlags(100663296);
                intent.putExtra("IS_BACK", true);
                actionClickListener.contents.startActivity(intent);
                actionClickListener.contents.finish();
        }
    }
}
