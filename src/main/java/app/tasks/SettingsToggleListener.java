/*
 * Check-change listener for Settings toggles. Every mode ignores changes while initState is 2.
 * Modes 0, 1 and the default apply the TTS setting 2, 1 or 3 when checked. Modes 4–5 apply the
 * friend setting, 6–7 the movie setting, and 8–9 the size setting 0 or 1.
 */
package app.tasks;

import android.widget.CompoundButton;

import com.galdador.newone.android.Settings;

public final class SettingsToggleListener implements CompoundButton.OnCheckedChangeListener{
	public final Settings settings;
	public final int mode;
	public SettingsToggleListener(Settings parent, int mode)
	{
		this.mode = mode;
		settings = parent;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		switch(mode) {
		case 0:
			if(settings.initState != 2)
			{
				if (isChecked) Settings.applyTtsSetting(settings, 2);
			}
			break;
		case 1:
			if(settings.initState != 2)
			{
				if (isChecked) Settings.applyTtsSetting(settings, 1);
			}
			break;
		case 2:
			if(settings.initState != 2)
			{
				// `setChecked(false)` calls back into this listener with isChecked false, but
				// ready is already true, so the second call does nothing. Only the first change
				// after ready is false gets reverted.
				if (!settings.ready) {
					settings.ready = true;
					buttonView.setChecked(false);
				}
			}
			break;
		case 3:
			if(settings.initState != 2)
			{
				if (!settings.ready) {
					settings.ready = true;
					buttonView.setChecked(false);
					buttonView.setChecked(false);
				}
			}
			break;
		case 4:
			if(settings.initState != 2)
			{
				if (isChecked) Settings.applyFriendSetting(settings);
			}
			break;
		case 5:
			if(settings.initState != 2)
			{
				if (isChecked) Settings.applyFriendSetting(settings);
			}
			break;
		case 6:
			if(settings.initState != 2)
			{
				if (isChecked) Settings.applyMovieSetting(settings);
			}
			break;
		case 7:
			if(settings.initState != 2)
			{
				if (isChecked) Settings.applyMovieSetting(settings);
			}
			break;
		case 8:
			if(settings.initState != 2) {
				if (isChecked) {
					// While initState is 3, a check is undone with `setChecked(false)`. The
					// callback that follows sees isChecked false and does nothing.
					if (settings.initState == 3)
						buttonView.setChecked(!isChecked);
					else Settings.applySizeSetting(settings, 0);
				}
			}
			break;
		case 9:
			if(settings.initState != 2) {
				if (isChecked) {
					if (settings.initState == 3)
						buttonView.setChecked(!isChecked);
					else Settings.applySizeSetting(settings, 1);
				}
			}
			break;
		default:
			if(settings.initState != 2)
			{
				if (isChecked) Settings.applyTtsSetting(settings, 3);
			}
		}
	}
}
