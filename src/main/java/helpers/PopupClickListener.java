package helpers;

import android.app.Activity;
import android.widget.ImageView;

import com.galdador.baseObjects.RootActivity;
import com.galdador.businessweek.reader.R;

import handlers.NetworkChangedHandler;

/**
 * Told by BaseReceiver when the network comes or goes (RootActivity registers it on resume):
 * the page on screen redraws its network light, in the layout (iv_status) and in the options
 * menu.
 */
public final class PopupClickListener implements NetworkChangedHandler {

	@Override
	public final void onNetworkChanged(final Boolean isNetworkAvailable) {
		Activity activity = com.galdador.logger.Utils.Utils.currentActivity != null
				? (Activity) com.galdador.logger.Utils.Utils.currentActivity.get() : null;
		if (!(activity instanceof RootActivity) || activity.isFinishing()) {
			return;
		}
		final RootActivity page = (RootActivity) activity;
		page.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				boolean connected = isNetworkAvailable != null ? isNetworkAvailable : page.isNetworkConnected();
				ImageView light = (ImageView) page.findViewById(R.id.iv_status);
				if (light != null) {
					light.setImageResource(connected ? R.drawable.light02 : R.drawable.light03);
				}
				if (page.optionsMenu != null) {
					page.reFreshConnectedLight();
				}
			}
		});
	}
}
