/*
 * Maps image record fields to database columns for BaseDao. Unlike the other column enums, the
 * field and column names here differ, for example group maps to ImageGroup.
 */
package com.libs.dataBase;

import com.galdador.logger.Utils.BaseDao;

public enum ImageColumn implements BaseDao.EColumnEnum {
	
	author("author","Author"),
	
	dateTime("dateTime", "DateTime"),
	
	expirationDate("expirationDate","ExpirationDate"),
	
	group("group","ImageGroup"),
	
	/**
	 * The id field is stored in the ThumbNailImg column.
	 */
	id("id","ThumbNailImg"),
	
	status("status","Status"),
	
	type("type", "Type"),
	
	url("url","Url"),
	
	updateTime("updateTime","UpdateTime");
	
	public final String fieldName;
	public final String dbColName;

	private ImageColumn(String fieldName, String dbColName) {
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
