/*
 * Dialog button handler that reaches the fragment through the DelayedTask held in the wrapper's i
 * field: mode 0 retries loadSections, and any other mode ends the process with System.exit(0).
 */
package app.account;

import android.content.DialogInterface;

public final class DialogClickListener implements android.content.DialogInterface.OnClickListener {
    public final androidx.activity.f_2 wrapper;
    /**
     * Only 0 selects the retry action; every other value takes the exit branch.
     */
    public final int mode;

    public DialogClickListener(androidx.activity.f_2 wrapper, int mode) {
        this.mode = mode;
        this.wrapper = wrapper;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0:
                ((DelayedTask)wrapper.i).fragment.loadSections();
                break;
            default:


                BaseImageFragment fragment = ((DelayedTask)this.wrapper.i).fragment;
                System.exit(0);
                if (fragment.getActivity() != null) {
                    fragment.getActivity().finish();
                }



        }
    }
}
