package com.galdador.logger.Utils;

import android.location.Location;

/**
 * Location helpers: distance between fixes and the Android-guide "better fix" test.
 */
public class GpsUtils {
	static final int TWO_MINUTES = 1000 * 60 * 2;

	/** Distance in meters between two fixes. */
	public static double gps2meters(Location from, Location to) {
		return from.distanceTo(to);
	}

	/**
	 * True when the new fix is better than the current best: newer by more than two minutes, or
	 * more accurate, or as accurate and not much older, or from the same provider and not much
	 * less accurate.
	 */
	public static boolean isBetterLocation(Location location, Location currentBestLocation) {
		if (currentBestLocation == null)
			return true;

		long timeDelta = location.getTime() - currentBestLocation.getTime();
		boolean isSignificantlyNewer = timeDelta > TWO_MINUTES;
		boolean isSignificantlyOlder = timeDelta < -TWO_MINUTES;
		boolean isNewer = timeDelta > 0;

		if (isSignificantlyNewer)
			return true;
		else if (isSignificantlyOlder)
			return false;

		int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
		boolean isLessAccurate = accuracyDelta > 0;
		boolean isMoreAccurate = accuracyDelta < 0;
		boolean isSignificantlyLessAccurate = accuracyDelta > 200;

		boolean isFromSameProvider = location.getProvider() == null ? currentBestLocation.getProvider() == null
				: location.getProvider().equals(currentBestLocation.getProvider());

		if (isMoreAccurate)
			return true;
		else if (isNewer && !isLessAccurate)
			return true;
		else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider)
			return true;
		return false;
	}
}
