/*
 * Holds one location fix as a BaseDao row, copied from an Android Location or filled in through
 * setters. Its columns come from LocationColumn and its table is named after the runtime class.
 * The row id is the fix time as a decimal string, so the time must be set before getId is called.
 */
package com.libs.dataBase;

import android.location.Location;

import com.galdador.logger.Utils.BaseDao;
import com.galdador.logger.Utils.BaseDao.EColumnEnum;

public class DaoLocationRecord extends BaseDao {

	private static final long serialVersionUID = 3922828864638437492L;
	private Double fd_longitude;
	private Double fd_latitude;
	private Double fd_altitude;
	private String fd_provider;
	private Float fd_speed;
	private Float fd_bearing;
	private Long fd_time;
	private Float fd_accuracy;
	private String fd_adress;
	/**
	 * Neither constructor sets this field, and toString leaves it out.
	 */
	public int status;

	public DaoLocationRecord() {
	}

	/**
	 * Copies the Location's readings one by one; fd_adress stays null until setFd_adress is
	 * called.
	 */
	public DaoLocationRecord(Location location) {
		fd_accuracy = location.getAccuracy();
		fd_altitude = location.getAltitude();
		fd_bearing = location.getBearing();
		fd_latitude = location.getLatitude();
		fd_longitude = location.getLongitude();
		fd_provider = location.getProvider();
		fd_speed = location.getSpeed();
		fd_time = location.getTime();
	}

	@Override
	public EColumnEnum[] getColumnEnums() {
		return LocationColumn.values();
	}

	public Float getFd_accuracy() {
		return fd_accuracy;
	}

	public String getFd_adress() {
		return fd_adress;
	}

	public Double getFd_altitude() {
		return fd_altitude;
	}

	public Float getFd_bearing() {
		return fd_bearing;
	}

	public Double getFd_latitude() {
		return fd_latitude;
	}

	public Double getFd_longitude() {
		return fd_longitude;
	}

	public String getFd_provider() {
		return fd_provider;
	}

	public Float getFd_speed() {
		return fd_speed;
	}

	public Long getFd_time() {
		return fd_time;
	}

	@Override
	public String getId() {
		// Throws NullPointerException when fd_time is null, as after the no-arg constructor with
		// no setFd_time call; a time of 1000 gives the id "1000".
		return getFd_time().toString();
	}


	@Override
	public String getTableName() {
		// Uses the simple class name, so a subclass would get a table under its own name.
		return getClass().getSimpleName();
	}

	public void setFd_accuracy(Float fd_accuracy) {
		this.fd_accuracy = fd_accuracy;
	}

	public void setFd_adress(String fd_adress) {
		this.fd_adress = fd_adress;
	}

	public void setFd_altitude(Double fd_altitude) {
		this.fd_altitude = fd_altitude;
	}

	public void setFd_bearing(Float fd_bearing) {
		this.fd_bearing = fd_bearing;
	}

	public void setFd_latitude(Double fd_latitude) {
		this.fd_latitude = fd_latitude;
	}

	public void setFd_longitude(Double fd_longitude) {
		this.fd_longitude = fd_longitude;
	}

	public void setFd_provider(String fd_provider) {
		this.fd_provider = fd_provider;
	}

	public void setFd_speed(Float fd_speed) {
		this.fd_speed = fd_speed;
	}

	public void setFd_time(Long fd_time) {
		this.fd_time = fd_time;
	}

	@Override
	public String toString() {
		// Address and status are not included.
		return "DaoLocationRecord [longitude=" + fd_longitude + ", latitude=" + fd_latitude + ", altitude=" + fd_altitude + ", provider=" + fd_provider
				+ ", speed=" + fd_speed + ", bearing=" + fd_bearing + ", time=" + fd_time + ", accuracy=" + fd_accuracy + "]";
	}

	@Override
	public String getPKey() {
		return "";
	}
}//end of DaoLocationRecord
