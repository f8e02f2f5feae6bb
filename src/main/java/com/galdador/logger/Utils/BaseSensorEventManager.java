package com.galdador.logger.Utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;

import listeners.ErrorReporter;

/**
 * Shares one registration of the gyroscope, accelerometer and magnetic sensors among the
 * registered listeners: fills SensorInfo (values, deviation from the last event, orientation)
 * and reports when the device starts or stops moving.
 */
public class BaseSensorEventManager implements SensorEventListener {
	/** Acceleration change (m/s^2) between two events above which the device counts as moving. */
	static final float MOVING_THRESHOLD = 1.5f;
	/** Time without movement after which the device counts as still again. */
	static final long STILL_AFTER_MS = 30 * 1000;

	static BaseSensorEventManager instance;
	static final List<ErrorReporter> listeners = new ArrayList<ErrorReporter>();

	final SensorInfo sensorInfo = new SensorInfo();
	SensorManager sensorManager;
	boolean moving = false;
	long lastMoveTime = 0;

	public static synchronized void registerSensorEventListener(ErrorReporter listener) {
		if (!listeners.contains(listener))
			listeners.add(listener);
		if (instance == null) {
			instance = new BaseSensorEventManager();
			instance.start();
		}
	}

	public static synchronized void unRegisterSensorEventListener(ErrorReporter listener) {
		listeners.remove(listener);
		if (listeners.isEmpty() && instance != null) {
			instance.stop();
			instance = null;
		}
	}

	void start() {
		Context context = Utils.getAppContext();
		if (context == null)
			return;
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		if (sensorManager == null)
			return;
		int[] types = { Sensor.TYPE_GYROSCOPE, Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD };
		for (int type : types) {
			Sensor sensor = sensorManager.getDefaultSensor(type);
			if (sensor != null)
				sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	void stop() {
		if (sensorManager != null)
			sensorManager.unregisterListener(this);
		sensorManager = null;
	}

	static synchronized ErrorReporter[] snapshot() {
		return listeners.toArray(new ErrorReporter[0]);
	}

	static float deviation(float[] old, float[] values) {
		float sum = 0;
		for (int i = 0; i < 3 && i < values.length; i++) {
			float d = values[i] - old[i];
			sum += d * d;
			old[i] = values[i];
		}
		return (float) Math.sqrt(sum);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		ErrorReporter[] targets = snapshot();
		switch (event.sensor.getType()) {
		case Sensor.TYPE_GYROSCOPE:
			sensorInfo.gyrDev = deviation(sensorInfo.Gyro, event.values);
			for (ErrorReporter l : targets)
				l.onGyroscopeChanged(event, sensorInfo);
			break;
		case Sensor.TYPE_MAGNETIC_FIELD:
			sensorInfo.megDev = deviation(sensorInfo.Meg, event.values);
			updateOrientation();
			for (ErrorReporter l : targets)
				l.onMagneticFieldChanged(event, sensorInfo);
			break;
		case Sensor.TYPE_ACCELEROMETER:
			sensorInfo.accDev = deviation(sensorInfo.Acc, event.values);
			updateOrientation();
			updateMoving(targets);
			for (ErrorReporter l : targets)
				l.onAccelerometerChanged(event, sensorInfo);
			break;
		default:
			break;
		}
		for (ErrorReporter l : targets)
			l.onSensorChanged(event, sensorInfo);
	}

	void updateOrientation() {
		float[] r = new float[9];
		if (SensorManager.getRotationMatrix(r, null, sensorInfo.Acc, sensorInfo.Meg)) {
			float[] orientation = new float[3];
			SensorManager.getOrientation(r, orientation);
			sensorInfo.azimuth = orientation[0];
			sensorInfo.pitch = orientation[1];
			sensorInfo.roll = orientation[2];
		}
	}

	void updateMoving(ErrorReporter[] targets) {
		long now = System.currentTimeMillis();
		if (sensorInfo.accDev > MOVING_THRESHOLD) {
			lastMoveTime = now;
			if (!moving) {
				moving = true;
				for (ErrorReporter l : targets)
					l.onDeviceMovingStatusChanged(true);
			}
		} else if (moving && now - lastMoveTime > STILL_AFTER_MS) {
			moving = false;
			for (ErrorReporter l : targets)
				l.onDeviceMovingStatusChanged(false);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		for (ErrorReporter l : snapshot())
			l.onAccuracyChanged(sensor, accuracy, sensorInfo);
	}
}
