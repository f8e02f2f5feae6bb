/*
 * Shows a section article list and sets the activity's title to a fixed string once the base
 * refresh has run and an adapter exists.
 */
package app.reader;

import com.galdador.android.activity.OnerMainBW;

public class HotSectionFragment extends SectionListAdapter {

	@Override
	public final void refreshVisibility() {
		super.refreshVisibility();
		if (activityRef != null && activityRef.get() != null && getAdapter() != null) {
			((OnerMainBW) this.activityRef.get()).applyThemeAndTitle("熱門文章", false);
		}
	}
}
