/*
 * Handles clicks on the Login activity and picks the behaviour from the action number given at
 * construction: 0 starts a login attempt, 1 calls finishLogin(true), and any other value opens the
 * Rule activity.
 */
package app.tasks;

import android.content.Intent;
import android.view.View;

import app.content2.GlobalFlags;
import app.dialog.AlertOkClickListener;
import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.Utils;
import com.galdador.newone.android.Login;
import com.galdador.newone.android.Rule;

public final class LoginClickListener implements View.OnClickListener {
    public final int action;
    public final Login login;

    public LoginClickListener(Login activity, int type) {
        action = type;
        login = activity;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                // loginPending blocks repeat taps from starting a second attempt; nothing here
                // sets it back to false.
                if (login.loginPending == false) {
                    login.loginPending = true;
                    GlobalFlags.active = true;
                    String str = login.tag3;
                    boolean network = Utils.hasNetwork();
                    // Without a network the user only gets the disconnect message with an OK
                    // button.
                    if (!network) {
                        new android.app.AlertDialog.Builder(login).setMessage(R.string.msg_network_disconnect).setPositiveButton(R.string.btn_ok, new AlertOkClickListener(21)).show();
                    }
                }
                return;
            case 1:
                int loginMode = Login.onDestroyMode;
                login.finishLogin(true);
                return;
            default:
                login.startActivity(new Intent(login, Rule.class));
        }
    }
}
