package prompts;

import android.app.Activity;

/**
 * The exit question of a screen: holds the activity that the "leave" answer closes
 * (DialogClickHandler kind 14).
 */
public final class ExitPrompt {
	public final Activity activity;

	public ExitPrompt(Activity activity) {
		this.activity = activity;
	}
}
