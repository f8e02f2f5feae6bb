package app.tasks;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.galdador.logger.Utils.MyThread;
import com.galdador.baseObjects.RootActivity;
import com.galdador.logger.Utils.Utils;
import com.galdador.newone.android.OneMan;
import com.galdador.newone.android.SectionAdd;

/**
 * class used as a custom location listener to get location updates from the LocationService
 *
 */
public final class LocationUpdateListener implements LocationListener {

	public final RootActivity activity;
	public final int mode;
	
	public LocationUpdateListener(RootActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public final void onLocationChanged(Location location) {
		// Mode 0 casts the activity to OneMan and starts a weather request; any other mode casts
		// it to SectionAdd.
		switch(mode) {
		case 0:
			// A null location, or no network, makes the call return quietly.
			if (Utils.hasNetwork() && location != null) {
				OneMan acti = (OneMan)activity;
				(new MyThread(new WeatherRequestTask(acti, acti.sectionChangeHandler, location.getLatitude(), location.getLongitude()))).start();
				// Returns right after starting the thread, so the request thread runs on its own.
				return;
			}
			return;
		default:
			if (Utils.hasNetwork() && location != null) {
				SectionAdd acti2 = (SectionAdd)activity;
				(new MyThread(new WeatherFetchTask(acti2, acti2.refreshCallback, location.getLatitude(), location.getLongitude()))).start();
				// Returns right after starting the thread, so the fetch thread runs on its own.
				return;
			}
			return;
		}
	}

	@Override
	public final void onProviderDisabled(String provider) {
		switch(mode) {
		case 0:
			break;
		}
	}

	@Override
	public final void onProviderEnabled(String provider) {
		switch(mode) {
		case 0:
			break;
		}
	}

	@Override
	public final void onStatusChanged(String provider, int status, Bundle extras) {
		switch(mode) {
		case 0:
			break;
		}
	}
	
	private final void logStatusDetail(final String msg, final int status, final Bundle extras) {
	}
	
	private final void logStatus(final String msg, final int status, final Bundle extras) {
	}
	
	private final void logWarning(final String msg) {
	}
	
	private final void logError(final String msg) {
	}
	
	private final void logShutdown(final String msg) {
	}
	
	private final void logStartup(final String msg) {
	}
}
