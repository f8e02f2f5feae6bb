/*
 * Defines the two columns of a key-value record, Key and Value. Each name serves as both the field
 * name and the database column name.
 */
package com.libs.dataBase;

import com.galdador.logger.Utils.BaseDao;

public enum KeyValueColumn implements BaseDao.EColumnEnum {
	KEY("Key","Key"),
	VALUE("Value","Value");
	
	public final String fieldName;
	public final String dbColName;

	private KeyValueColumn(String fieldName, String dbColName) {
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
