/*
 * Click listener with two roles chosen by kind: 0 forwards the clicked view to the activity's
 * onClickEvent, and any other value toggles the activity's more menu.
 */
package app.dialog;

import android.view.View;

import com.galdador.android.activity.OnerMainBW;

public final class ClickHandler implements View.OnClickListener {

    public final int kind;

    public final OnerMainBW activity;

    public ClickHandler(OnerMainBW activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View arg) {
        switch(kind) {
            case 0:
                activity.onClickEvent(arg);
                break;
            default:
                activity.toggleMoreMenu();
        }
    }
}
