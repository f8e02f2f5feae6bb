/*
 * Keeps the activity's options menu and tab bar in step with the fragment back stack. Each change
 * rebuilds the menu and maps the type of the fragment in the content container to a tab id. It
 * passes the previous selection and that id to the activity, then asks the fragment to refresh its
 * visibility.
 */
package app.dialog;

import androidx.fragment.app.FragmentManager;

import com.galdador.android.activity.OnerMainBW;
import com.galdador.businessweek.reader.R;

import app.content2.BaseSpeechFragment;
import app.reader.HomeFragment;
import app.reader.BookmarkFragment;
import app.reader.PurchaseFragment;
import app.reader.SearchFragment;

public final class BackStackListener implements FragmentManager.OnBackStackChangedListener {

    public final OnerMainBW activity;

    public BackStackListener(OnerMainBW activity) {
        this.activity = activity;
    }

    @Override
    public final void onBackStackChanged() {
        activity.invalidateOptionsMenu();
        // Whatever sits in the content container must be a BaseSpeechFragment; when the container
        // is empty, only the menu refresh happens.
        BaseSpeechFragment fragment = (BaseSpeechFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        if (fragment != null) {
            // pick the tab that matches the fragment now on top
            Integer id;
            if (fragment instanceof HomeFragment) {
                id = R.id.tv_home;
                HomeFragment home = (HomeFragment) fragment;
                // Home refreshes its view only while it is added and visible.
                if (home.isAdded() && home.isVisible()) {
                    home.updateView();
                }
            } else if (fragment instanceof BookmarkFragment) {
                id = R.id.tv_bookmark;
            } else if (fragment instanceof SearchFragment) {
                id = R.id.tv_search;
            } else if (fragment instanceof PurchaseFragment) {
                id = R.id.tv_purchase;
            } else {
                // Any other fragment type passes null as the new tab id.
                id = null;
            }
            activity.updateSelectedTab(activity.selectedTabId, id);
            fragment.refreshVisibility();
        }
    }
}
