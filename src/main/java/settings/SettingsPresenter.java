package settings;

import java.lang.ref.WeakReference;

/** The screen that shows the settings panel (tl_main_settings) of an activity. */
public class SettingsPresenter {
	public static final String TAG = SettingsPresenter.class.getSimpleName();

	public WeakReference activityRef;
}
