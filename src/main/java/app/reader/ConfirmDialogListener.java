/*
 * Runs one of two logout clean-ups when a confirmation dialog button is pressed, chosen by mode.
 * Mode 0 clears the signed-in account and the saved bookmark update time, and any other value
 * clears the external account and refreshes the settings list. Both then post a follow-up task to
 * the fragment's view, which must still exist at that point.
 */
package app.reader;

import android.content.DialogInterface;

import app.articles.ReaderApplication;

import com.galdador.logger.Utils.Utils;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final SettingsFragment owner;

    public ConfirmDialogListener(SettingsFragment settingsFragment, int mode) {
        this.mode = mode;
        owner = settingsFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0:
                logoutBookmarkCleaning((SettingsFragment) owner);
                break;
            default:
                logoutAccountCleaning((SettingsFragment) owner);
                break;
        }
    }

    /**
     * The adapter refresh lets the external login row redraw without the account.
     */
    private final void logoutAccountCleaning(final SettingsFragment target) {
        final SettingsFragment outer = (SettingsFragment)target;
        ((ReaderApplication) outer.getReaderApplication()).accountManager.setExternalAccount(null);
        outer.getAdapter().notifyDataSetChanged();
        // Posted with code 23, distinct from the 22 used by the bookmark logout.
        outer.getView().post(new androidx.activity.f_2(this, 23));

    }

    private final void logoutBookmarkCleaning(SettingsFragment target) {
        SettingsFragment outer = (SettingsFragment)target;
            ((ReaderApplication) outer.getReaderApplication()).accountManager.setAccount(null);
            Utils.setPrefValue("BookmarkUpdateTime", null);
            outer.getView().post(new androidx.activity.f_2(this, 22));

    }
}
