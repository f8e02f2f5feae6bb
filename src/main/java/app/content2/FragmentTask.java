/*
 * Runnable that performs one UI step chosen by an action code, either on a BaseSpeechFragment or
 * on the activity held in Utils.currentActivity, so callers can post the step to a handler. Most
 * branches check for a detached fragment or a missing activity and then do nothing.
 */
package app.content2;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.libs.framworks.BaseActivity;
import com.galdador.logger.Utils.Utils;

public final class FragmentTask implements Runnable {

    // Selects which fragment or activity action this task performs
    public final int action;
    public final BaseSpeechFragment target;

    public FragmentTask(BaseSpeechFragment speechFragment, int pAction) {
        action = pAction;
        target = speechFragment;
    }

    @Override
    public final void run() {
        switch (action) {
            default:
                // Any code not listed below dismisses the current activity's alert dialog, guarded
                // against both a null holder and a holder whose get() returns null.
                if ((Utils.currentActivity != null) && (Utils.currentActivity.get() != null)) {
                    ((BaseActivity) Utils.currentActivity.get()).dismissAlertDialog();
                }
                break;
            case 0:
                target.onSpeechStart();
                break;
            case 1:
                try {
                    // Blocks the running thread for five seconds before animating; an interrupt
                    // only prints its stack trace, and the animation still runs.
                    Thread.sleep(5000L);
                } catch (InterruptedException localInterruptedException) {
                    localInterruptedException.printStackTrace();
                }
                if (target.getView() != null) {
                    target.animateViewTree(target.getView().getRootView());
                }
                break;
            case 2:
                // Hide the soft keyboard unless the focused view is a text field
                if (target.getActivity() != null) {
                    View view = target.getActivity().getCurrentFocus();
                    if (view != null) {
                        // isAssignableFrom also matches EditText subclasses, so the keyboard stays
                        // up for any text field that has focus.
                        if (!EditText.class.isAssignableFrom(view.getClass())) {
                            InputMethodManager localInputMethodManager = (InputMethodManager) target.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            localInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    }
                }
                break;
            case 3:
                if (target.getActivity() != null) {
                    // Casts the fragment's host to BaseActivity, so this branch assumes the
                    // fragment lives in one.
                    BaseActivity.setNightMode(((BaseActivity) target.getActivity()).getRootView());
                }
                break;
            case 4:
                // Skipped when the fragment is not attached to an activity.
                if (target.isAdded()) {
                    target.refreshVisibility();
                }
                break;
            case 5:
                if ((Utils.currentActivity != null) && (Utils.currentActivity.get() != null)) {
                    ((BaseActivity) Utils.currentActivity.get()).dismissDialog();
                }
                break;
            case 6:
                if ((Utils.currentActivity != null) && (Utils.currentActivity.get() != null)) {
                    ((BaseActivity) Utils.currentActivity.get()).dismissProgressDialog();
                }
                break;
        }

    }

}
