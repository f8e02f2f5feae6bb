package com.galdador.logger.Utils;

import android.location.LocationListener;

/**
 * A location client of BaseLocationListener; isForgroundActive tells whether it is on screen,
 * which chooses the faster fix period.
 */
public interface ILocationListener extends LocationListener {
	boolean isForgroundActive();
}
