package k8;

import android.service.quicksettings.TileService;

/**
 * Base of the app's quick-settings tile: a tap on the tile opens the app (main activity of the
 * package) and collapses the panel.
 */
public class TileServiceBase extends TileService {

	@Override
	public void onClick() {
		super.onClick();
		android.content.Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
		if (intent == null)
			return;
		intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
		android.app.PendingIntent pending = android.app.PendingIntent.getActivity(this, 0, intent,
				android.app.PendingIntent.FLAG_IMMUTABLE | android.app.PendingIntent.FLAG_UPDATE_CURRENT);
		app.tile.compat.TileServiceCompat.collapseAndStartActivity(this, pending);
	}
}
