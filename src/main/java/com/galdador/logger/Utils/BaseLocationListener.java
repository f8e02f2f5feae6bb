/*
 * Runs location fixes in short bursts through a LocationManager and passes each new fix on to
 * registered listeners. Registering a listener sets up the manager, starts a burst and hooks the
 * sensor and network callbacks. A burst requests GPS, passive and network updates and ends at the
 * first fix or after eight seconds; a timeout counts as a failure. Accelerometer callbacks start
 * later bursts at intervals chosen by tracing mode, screen state and background state, and only
 * after recent movement. The flag locationListenerRegisted, failedFixingCount, tracingMode and the
 * last fixed location are shared by these paths, and each fix is also queued as a record in
 * cachedList.
 */
package com.galdador.logger.Utils;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.media.f_2;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import listeners.ErrorReporter;
import com.libs.dataBase.DaoLocationRecord;
import handlers.NetworkChangedHandler;
import handlers.PowerConnectedStatusHandler;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static com.galdador.logger.Utils.GpsUtils.gps2meters;
import static com.galdador.logger.Utils.Utils.getAppContext;
import static com.galdador.logger.Utils.Utils.getDevelopMode;

public class BaseLocationListener implements 
        LocationListener,
        NetworkChangedHandler,
        PowerConnectedStatusHandler,
        ErrorReporter
{


    /**
     * Intervals in milliseconds; for example, ten minutes is 1000 * 60 * 10 = 600000.
     */
    static int TimeInteval_01Minute = 1000 * 60 * 1;
    static int TimeInteval_03Minute = 1000 * 60 * 3;
    static int TimeInteval_05Minute = 1000 * 60 * 5;
    static int TimeInteval_10Minute = 1000 * 60 * 10;
    static int TimeInteval_20Minute = 1000 * 60 * 20;
    static int TimeInteval_30Minute = 1000 * 60 * 30;
    static int TimeInteval_40Minute = 1000 * 60 * 40;
    static int TimeInteval_1HR = 1000 * 60 * 60 * 1;
    static int TimeInteval_2HR = 1000 * 60 * 60 * 2;
    static int TimeInteval_3HR = 1000 * 60 * 60 * 3;


    /**
     * Replaced only when GpsUtils.isBetterLocation prefers the new fix, unlike lastFixedLocation,
     * which takes every distinct fix.
     */
    public Location currentBestLocation;

    List<ILocationListener> locationListeners = new ArrayList<ILocationListener>();
    public LocationManager lms;


    /**
     * Queue of recent fixes; onLocationChanged drops the head only when the size is over
     * GPSMaxSampleSize before offering, so a size of 10 grows to 11 and a size of 11 stays at 11.
     */
    public Queue<DaoLocationRecord> cachedList = new LinkedList<DaoLocationRecord>();

    /**
     * Re-fix periods used by onAccelerometerChanged: every ten minutes with the screen off, every
     * three minutes in the background, and at the period given to registLocationListener in the
     * foreground.
     */
    DurationChecker locationFixPeriodCheckerScreenOff = new DurationChecker()
            .setDuration(TimeInteval_10Minute);
    DurationChecker locationFixPeriodCheckerBackground = new DurationChecker()
            .setDuration(TimeInteval_03Minute);
    DurationChecker locationFixPeriodCheckerForground = new DurationChecker()
            .setDuration(TimeInteval_01Minute);

    /**
     * Counts bursts that timed out without a fix; each distinct fix resets it to 0.
     */
    int failedFixingCount = 0;

    /**
     * While true, onAccelerometerChanged uses the foreground period and skips the movement and
     * screen checks.
     */
    boolean tracingMode = false;

    /**
     * Uses a foreground period of 30000 ms.
     */
    public void registLocationListener(ILocationListener listener) {
        registLocationListener(listener, 30 * 1000l);
    }

    public void setTracingMode(boolean b) {
        setTracingMode(b ,"");
    }

    /**
     * Replaces the foreground checker shared by all listeners, so the latest registration sets the
     * period.
     */
    public void registLocationListener(ILocationListener listener, long milliSecond) {
        locationFixPeriodCheckerForground = new DurationChecker()
                .setDuration(milliSecond);

        initGPS();
        gpsRequestLocationUpdates(false);
        if (lms != null) {
            // Removing before adding keeps each listener in the list only once.
            locationListeners.remove(listener);
            locationListeners.add(listener);

            // Only the new listener gets the last known location right away; the other listeners
            // are not called.
            Location lastlocation = getLastLocation();
            if (lastlocation != null) {
                listener.onLocationChanged(lastlocation);
            }
        }
        BaseSensorEventManager.registerSensorEventListener(this);
        BaseReceiver.setOnNetworkChangedHandler(BaseLocationListener.this);
    }


    /**
     * The sensor and network hooks and any running burst are dropped only when the last listener
     * leaves.
     */
    public void unRegistLocationListener(ILocationListener listener) {
        locationListeners.remove(listener);

        if (locationListeners.size() == 0) {
            BaseSensorEventManager.unRegisterSensorEventListener(this);
            BaseReceiver.removeNetworkChangedHandler(this);
            if (lms != null) {
                releaseListening();
            }
        }


    }

    @Override
    public final void onLocationChanged(Location location) {
        // Each fix ends the current burst, so the eight-second timeout then finds
        // locationListenerRegisted false and counts no failure.
        releaseListening();

        // A fix at exactly the same latitude and longitude still ends the burst but leaves
        // failedFixingCount, the cache and the listeners untouched.
        if (lastFixedLocation != null
                && lastFixedLocation.getLatitude() == location.getLatitude()
                && lastFixedLocation.getLongitude() == location.getLongitude()
                ) {
            return;
        }

        if (lastFixedLocation != null) {
            double meters = gps2meters(location, lastFixedLocation);
            // Tracing turns on when there are few failures and the jump exceeds the reported
            // accuracy by 50 m; for example, accuracy 20 m and distance 80 m give 80 >= 70, so
            // tracing starts.
            setTracingMode( failedFixingCount <=3 && meters >= location.getAccuracy() + 50f
                ,"failedFixingCount:(" + failedFixingCount +") distance(" + meters + ") Accuracy:(" + location.getAccuracy() +")"
                );
        }

        lastFixedLocation = location;
        failedFixingCount = 0;

        if(GpsUtils.isBetterLocation(location,currentBestLocation)){
            currentBestLocation = location;
        }

        DaoLocationRecord record = new DaoLocationRecord(location);
        // Records taken while the app is in the background get status 1.
        if(Utils.getIsApplicationBackground()){
            record.status = 1;
        }
        if (cachedList.size() > GPSMaxSampleSize) {
            cachedList.poll();
        }
        cachedList.offer(record);

        // The subclass hook runs before the registered listeners.
        onLocationChangedBase(location);
        for (LocationListener listener : locationListeners) {
            listener.onLocationChanged(location);
        }
    }


    public void onLocationChangedBase(Location location) {

    }

    Location lastFixedLocation;

    @Override
    public boolean isForgroundActive() {
        for (ILocationListener listener : locationListeners) {
            if (listener.isForgroundActive()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Set when tracing turns on; setTracingMode uses it to keep tracing on for three minutes
     * before it can be turned off.
     */
    Date TracingStart;


    /**
     * True from a request for updates until releaseListening; it keeps bursts from overlapping.
     */
    boolean locationListenerRegisted = false;

    @Override
    public final void onProviderDisabled(String s) {
        if (getDevelopMode()) {
            Toast.makeText(getAppContext(), "GPS_onProviderDisabled:ToProvider:" + s, Toast.LENGTH_LONG).show();
        }
        // The provider callbacks are final, so subclasses react through the Base hooks, which run
        // before the listeners.
        onProviderDisabledBase(s);
        for (LocationListener listener : locationListeners) {
            listener.onProviderDisabled(s);
        }
    }

    public void onProviderDisabledBase(String s) {

    }

    @Override
    public final void onProviderEnabled(String s) {
        if (getDevelopMode()) {
            Toast.makeText(getAppContext(), "GPS_onProviderEnabled:ToProvider:" + s, Toast.LENGTH_LONG).show();
        }
        onProviderEnabledBase(s);
        for (LocationListener listener : locationListeners) {
            listener.onProviderEnabled(s);
        }

    }

    public void onProviderEnabledBase(String s) {

    }

    @Override
    public final void onStatusChanged(String s, int i, Bundle bundle) {
        if (getDevelopMode()) {
            Toast.makeText(getAppContext(), "GPS_onStatusChanged:" +
                    "Provider:" + s + "\n"
                    + "status:" + i + "\n"
                    + "Bundle:" + bundle.toString()
                    , Toast.LENGTH_LONG).show();
        }
        onStatusChangedBase(s, i, bundle);
        for (LocationListener listener : locationListeners) {
            listener.onStatusChanged(s, i, bundle);
        }
    }

    public void onStatusChangedBase(String s, int i, Bundle bundle) {

    }


    /**
     * Synchronized, so the flag check and the registration run as one step when sensor, network
     * and power callbacks trigger at the same time.
     */
    public synchronized void gpsRequestLocationUpdates(Boolean forceTurnON) {

        // Unless forced, a burst that is already running is left alone.
        if (!forceTurnON && locationListenerRegisted) {
            return;
        }

        if (lms == null) {
            return;
        }


        isForgroundActive();

        // checkSelfPermission returns 0 (PERMISSION_GRANTED) when a permission is held, so updates
        // are requested if either fine or coarse permission is granted.
        if (ContextCompat.checkSelfPermission(getAppContext(), ACCESS_FINE_LOCATION) != 0
                && ContextCompat.checkSelfPermission(getAppContext(), ACCESS_COARSE_LOCATION) != 0) {
            return;
        }
        // Removing first stops a forced call from adding a second set of registrations.
        lms.removeUpdates(this);
        // Each provider is asked for updates at most every 100 ms and after 10 m of movement.
        lms.requestLocationUpdates(LocationManager.GPS_PROVIDER, 100, 10f, BaseLocationListener.this);
        lms.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 100, 10f, BaseLocationListener.this);
        lms.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 100, 10f, BaseLocationListener.this);
        locationListenerRegisted = true;
            // Give up on this fix attempt if no location arrives within 8 seconds
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Counts a failure only if no fix ended the burst during the eight seconds.
                    if (locationListenerRegisted) {
                        releaseListening();
                        failedFixingCount++;
                    }
                }
            }, 8 * 1000L);
    }

    /**
     * Does nothing once lms is set.
     */
    public void initGPS() {
        if (lms == null) {
            LocationManager locationManager
                    = (LocationManager) getAppContext().getSystemService(Context.LOCATION_SERVICE);


            // With both the GPS and network providers off, a toast asks the user to turn on
            // location and the settings screen opens; lms stays null, so the next call tries again
            // and registLocationListener adds no listener.
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {

                Toast.makeText(getAppContext(), "服務需要您開啟定位服務，請開啟定位服務", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getAppContext().startActivity(intent);

            } else {

                lms = (LocationManager) getAppContext().getSystemService(Context.LOCATION_SERVICE);

                if (getDevelopMode()) {
                    Toast.makeText(getAppContext(), "initGPS服務啟動", Toast.LENGTH_LONG).show();
                }


                // Puts the last known location in the cache so it is not empty before the first
                // fix.
                Location lastlocation = getLastLocation();
                if (lastlocation != null) {
                    DaoLocationRecord record = new DaoLocationRecord(lastlocation);
                    cachedList.add(record);
                }

            }


        }
    }


    /**
     * Only a connect event starts a burst, and only when none is running.
     */
    @Override
    public void onNetworkChanged(Boolean isConnected) {
        if (isConnected) {
            gpsRequestLocationUpdates(false);
        }
    }

    @Override
    public void onPowerConnectedStatusChanged(boolean isConnected) {
        if (isConnected) {
            gpsRequestLocationUpdates(false);
        }
    }


    /**
     * Returns null without permission; otherwise returns whichever of the network and GPS last
     * known fixes is newer.
     */
    private Location getLastLocation() {

        if (ContextCompat.checkSelfPermission(getAppContext(), ACCESS_FINE_LOCATION) != 0
                && ContextCompat.checkSelfPermission(getAppContext(), ACCESS_COARSE_LOCATION) != 0) {
            return null;
        }

        Location network = lms.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        Location gps = lms.getLastKnownLocation(LocationManager.GPS_PROVIDER);

        if (network == null && gps == null) {
            return null;
        } else if (gps != null && network == null) {
            return gps;
        } else if (network != null && gps == null) {
            return network;
        } else {
            // GPS wins ties; for example, gps time 5000 with network time 5000 returns gps, while
            // network time 6000 returns network.
            if (gps.getTime() >= network.getTime()) {
                return gps;
            } else {
                return network;
            }
        }

    }

    /**
     * Expects lms to be set.
     */
    public void releaseListening() {
        lms.removeUpdates(BaseLocationListener.this);
        locationListenerRegisted = false;
    }

    static final int GPSMaxSampleSize = 10;

    /**
     * Starts at construction time; onDeviceMovingStatusChanged sets it to now when movement starts
     * and to null when it stops.
     */
    Date DeviceMoveTime = new Date();

    @Override
    public void onDeviceMovingStatusChanged(boolean value) {
        DeviceMoveTime = (value) ? new Date() : null;
    }


    public Boolean isDebugMode() {
        return false;
    }


    public boolean isTracingMode() {
        return tracingMode;
    }

    /**
     * Turning tracing on always works and restarts TracingStart. Turning it off works only when
     * TracingStart is null or f_2.i() minus TracingStart is over 180000 ms; otherwise the request
     * is ignored.
     */
    public void setTracingMode(boolean b, String log) {
        if (b) {
            TracingStart = new Date();
            tracingMode = b;
        } else if (TracingStart == null
                || f_2.i() - TracingStart.getTime() > 1000 * 60 * 3) {
            TracingStart = null;
            tracingMode = b;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event, SensorInfo sensorInfo) {

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i,SensorInfo sensorInfo) {

    }

    @Override
    public void onMagneticFieldChanged(SensorEvent event, SensorInfo sensorInfo) {

    }

    @Override
    public void onGyroscopeChanged(SensorEvent event, SensorInfo sensorInfo) {

    }

    @Override
    public void onAccelerometerChanged(SensorEvent event, SensorInfo sensorInfo) {


        // More than three timed-out bursts ask tracing to stop, subject to the three-minute hold.
        if(failedFixingCount > 3) {
            setTracingMode(false , "failedFixingCount:" + failedFixingCount);
        }

        // Tracing bursts use the foreground period whatever the screen or background state.
        if(isTracingMode()){
            if(locationFixPeriodCheckerForground.checkDue() && !locationListenerRegisted){
                gpsRequestLocationUpdates(false);
            }
            return;
        }

        // Outside tracing, a burst waits for movement: nothing happens while DeviceMoveTime is
        // null or f_2.i() minus it is 20000 ms or less.
        if (DeviceMoveTime == null || f_2.i() - DeviceMoveTime.getTime() <= 1000 * 20) {
            return;
        }

        // Screen off is checked before background, so a background app with the screen off uses
        // the ten-minute period.
        if (Utils.getIsDeviceScreenOff()) {
            if (locationFixPeriodCheckerScreenOff.checkDue() && !locationListenerRegisted) {
                gpsRequestLocationUpdates(false);
            }
        } else if (Utils.getIsApplicationBackground()) {
            if (locationFixPeriodCheckerBackground.checkDue() && !locationListenerRegisted) {
                gpsRequestLocationUpdates(false);
            }
        } else {
            if (locationFixPeriodCheckerForground.checkDue() && !locationListenerRegisted) {
                gpsRequestLocationUpdates(false);
            }
        }
    }
}
