package app.tasks;

import com.galdador.newone.android.OneMan;

/**
 * Holds the main screen whose dialog SettingsDialogClickListener serves (mode 0 clears
 * OneMan.resuming, other modes open Settings from it).
 */
public class SettingsHost {
	public final OneMan oneMan;

	public SettingsHost(OneMan oneMan) {
		this.oneMan = oneMan;
	}
}
