/*
 * Plain data holder for three-axis Gyro, Acc and Meg readings, their deviation values, and roll,
 * pitch and azimuth angles.
 */
package com.galdador.logger.Utils;

public class SensorInfo {
	public float[] Gyro = new float[3];
	public float[] Acc = new float[3];
	public float[] Meg = new float[3];
	public float gyrDev;
	public float megDev;
	public float accDev;
	public float roll;
	public float pitch;
	public float azimuth;
}
