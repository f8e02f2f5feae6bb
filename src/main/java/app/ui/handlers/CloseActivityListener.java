/*
 * Dialog button handler that closes the member activity after a successful login. It hides the
 * soft keyboard, reports RESULT_OK with an Intent carrying an empty Bundle, then finishes.
 * LoginHandler creates it with action 0 for result code 512 and action 1 for result code 1, and
 * both actions run identical steps.
 */
package app.ui.handlers;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

//////////////////////////////////////////////////////////////////
//
//						public  class CloseActivityListener
//
//////////////////////////////////////////////////////////////////
public final class CloseActivityListener implements 
		DialogInterface.OnClickListener {

	public final int action ;
	public final LoginHandler owner;
	
	public CloseActivityListener(LoginHandler _owner, int  _action ){
		super();
		this.action=_action;
		this.owner = _owner;
	}
	// ///////////////////////////////////////////////////////////////////////////////////
	// interface method
	// ///////////////////////////////////////////////////////////////////////////////////
	@Override
	public void onClick(DialogInterface p_dialog, int p_which) {
		switch(action){
			case 0:
			// The keyboard is hidden only when a root view exists, since the call needs that
			// view's window token.
			if (owner.member.getRootView() != null) {
				InputMethodManager imm = (InputMethodManager) owner.member
						.getSystemService(Activity.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(owner.member.getRootView()
						.getWindowToken(), 0);
			}
	
			Bundle conData = new Bundle();

			Intent intent = new Intent();
			intent.putExtras(conData);
			// The result is set before finish() so the calling activity receives RESULT_OK with
			// this Intent.
			owner.member.setResult(Activity.RESULT_OK, intent);
			owner.member.finish();
			break;
			//完成
			default:
			
			if (owner.member.getRootView() != null) {
				InputMethodManager imm = (InputMethodManager) owner.member
						.getSystemService(Activity.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(owner.member.getRootView()
						.getWindowToken(), 0);
			}
			
			Bundle data = new Bundle();

			Intent it = new Intent();
			it.putExtras(data);
			owner.member.setResult(Activity.RESULT_OK, it);
			owner.member.finish();
			break;
		}
	}

}
