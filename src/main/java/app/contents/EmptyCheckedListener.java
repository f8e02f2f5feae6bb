/*
 * Checked-change listener whose callback does nothing with any change it receives.
 */
package app.contents;

import android.widget.CompoundButton;

public final class EmptyCheckedListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
    }
}
