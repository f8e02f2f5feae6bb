package com.libs.dataBase;

import com.galdador.logger.Utils.BaseDao;

/**
 * Location fix table mapping for DaoLocationRecord; field and column names are identical.
 */
public enum LocationColumn implements BaseDao.EColumnEnum {
	LONGITUDE("fd_longitude","fd_longitude"),

	LATITUDE("fd_latitude","fd_latitude"),

	ALTITUDE("fd_altitude","fd_altitude"),

	PROVIDER("fd_provider","fd_provider"),

	SPEED("fd_speed","fd_speed"),

	BEARING("fd_bearing","fd_bearing"),

	TIME("fd_time","fd_time"),

	ACCURACY("fd_accuracy","fd_accuracy"),

	ADRESS("fd_adress","fd_adress");

	public final String fieldName;
	public final String dbColName;

	private LocationColumn(String fieldName, String dbColName) {
		this.fieldName = fieldName;
		this.dbColName = dbColName;
	}

	@Override
	public final String GetFieldName() {
		return fieldName;
	}

	@Override
	public final String getDBColName() {
		return dbColName;
	}

}
