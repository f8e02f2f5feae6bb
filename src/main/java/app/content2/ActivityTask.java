/*
 * Runnable that carries a BaseActivity and an action code, and when run calls one method on that
 * activity chosen by the code, so the call can be handed to a handler or thread and happen later.
 */
package app.content2;

import com.libs.framworks.BaseActivity;

public final class ActivityTask implements Runnable {

    // 0 checks the app version, any other value dismisses the dialog
    public final int action;

    public final BaseActivity activity;

    public ActivityTask(BaseActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                this.activity.checkAppVersion();
                break;
            case 1:
                this.activity.dismissDialog();
                break;
            default:
                this.activity.dismissDialog();
                break;
        }

    }
}
