package listeners;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import com.galdador.logger.Utils.SensorInfo;

/**
 * Sensor listener of BaseSensorEventManager (the name is a leftover of the recovery): raw sensor
 * events with the shared SensorInfo, per-sensor callbacks, and the device moving/still status.
 */
public interface ErrorReporter {
	void onSensorChanged(SensorEvent event, SensorInfo sensorInfo);

	void onAccuracyChanged(Sensor sensor, int accuracy, SensorInfo sensorInfo);

	void onMagneticFieldChanged(SensorEvent event, SensorInfo sensorInfo);

	void onGyroscopeChanged(SensorEvent event, SensorInfo sensorInfo);

	void onAccelerometerChanged(SensorEvent event, SensorInfo sensorInfo);

	void onDeviceMovingStatusChanged(boolean isMoving);

	boolean isForgroundActive();
}
