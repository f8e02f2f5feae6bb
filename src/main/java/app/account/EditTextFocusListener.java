/*
 * Touch listener that, by kind, clears focus from the owner's email (0), username (1) or password
 * (any other) input and asks the input manager to show the soft keyboard for that field.
 */
package app.account;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class EditTextFocusListener implements View.OnTouchListener {
   public final InputMethodManager inputManager;
   public final BaseMemberFragment owner;
   public final int kind;

   public EditTextFocusListener(BaseMemberFragment owner, InputMethodManager manager, int kind) {
      this.kind = kind;
      this.owner = owner;
      this.inputManager = manager;
   }

   @Override
   public final boolean onTouch(View v, MotionEvent event) {
      switch (this.kind) {
         case 0:
            this.owner.emailInput.clearFocus();
            this.inputManager.showSoftInput(this.owner.emailInput, 0);
            break;
         case 1:
            this.owner.usernameInput.clearFocus();
            this.inputManager.showSoftInput(this.owner.usernameInput, 0);
            break;
         default:
            this.owner.passwordInput.clearFocus();
            this.inputManager.showSoftInput(this.owner.passwordInput, 0);
            break;
      }
      // Returning false leaves the touch unconsumed, so the view still handles it normally, for
      // example placing the cursor or taking focus again.
      return false;
   }
}
