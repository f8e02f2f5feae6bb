/*
 * Dialog button handler chosen by kind: 0 toggles the soft keyboard, posts a 100 ms delayed
 * UiTaskRunner of kind 0 (which calls the page's onAfterLogin) and goes back; any other kind
 * empties the page's password field when it exists.
 */
package app.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {
   public final AccountResultHandler owner;
   public final int kind;

   public DialogClickListener2(AccountResultHandler owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      AccountResultHandler h;
      switch (this.kind) {
         case 0:
            h = this.owner;
            InputMethodManager imm = (InputMethodManager)
               ((Activity)h.page.activityRef.get()).getSystemService("input_method");
            imm.toggleSoftInput(2, 0);
            // The callback is scheduled before the back press, so the page's post-login step still
            // runs 100 ms later.
            h.postDelayed(new UiTaskRunner(this, 0), 100L);
            ((Activity)h.page.activityRef.get()).onBackPressed();
            break;
         default:
            h = this.owner;
            if (h.page.passwordInput != null) {
               h.page.passwordInput.setText("");
            }
            break;
      }
   }
}
