/*
 * Drawer toggle that, after the base class handles each open or close, asks the owning activity to
 * rebuild its options menu. The two string ids given to the base class are its open and close
 * accessibility descriptions.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

import com.galdador.android.activity.OnerMainBW2017;
import com.galdador.businessweek.reader.R;

public final class BookDrawerToggle extends ActionBarDrawerToggle {

    public final OnerMainBW2017 owner;

    public BookDrawerToggle(OnerMainBW2017 owner, Activity activity, DrawerLayout layout) {
        super(activity, layout, R.string.ab_add_bookmark, R.string.msg_content_remove);
        this.owner = owner;
    }

    @Override
    public final void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
        owner.invalidateOptionsMenu();
    }

    @Override
    public final void onDrawerOpened(View view) {
        super.onDrawerOpened(view);
        owner.invalidateOptionsMenu();
    }
}
