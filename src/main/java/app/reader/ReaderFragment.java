/*
 * Member fragment wired to the reader activity: one link opens the about page, a login refreshes
 * the activity's fragments, and titles go through the activity.
 */
package app.reader;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.account.BaseMemberFragment;
import app.articles.ReaderApplication;
import app.ui.BaseContentManager;
import com.galdador.android.activity.OnerMainBW;
import com.libs.framworks.BaseActivity;
import com.galdador.logger.Utils.Utils;

public class ReaderFragment extends BaseMemberFragment {
    @Override
    public final BaseContentManager getHolderAsTheme() {
        // Throws ClassCastException unless the holder is a ReaderApplication.
        return ((ReaderApplication)(BaseContentManager)this.getHolder());
    }

    @Override
    public final void onLinkThreeClicked() {
        OnerMainBW activity = (OnerMainBW)this.getActivity();
        // The about fragment reads selectedTab on resume, so setting 1 here opens its private
        // page, the button tagged 1.
        AboutUsFragment fragment = activity.createReaderFragment();
        activity.switchFragment(fragment, AboutUsFragment.class.getName(), false);
        fragment.selectedTab = 1;
        // Hide the soft keyboard of the current activity
        if (Utils.currentActivity != null && Utils.currentActivity.get() != null) {
            View currentFocus = ((BaseActivity)Utils.currentActivity.get()).getCurrentFocus();
            if (currentFocus != null) {
                ((InputMethodManager)((BaseActivity)Utils.currentActivity.get()).getSystemService("input_method")).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
        }
    }

    @Override
    public final void onAfterLogin() {
        ((OnerMainBW)this.activityRef.get()).refreshFragments();
    }

    @Override
    public final void setActionBarTitle(String string) {
        ((OnerMainBW)this.activityRef.get()).applyThemeAndTitle(string, false);
    }

}
