/*
 * Stores one preference as a key/value string pair in the table "Preference", with columns from
 * KeyValueColumn and "Key" named as the primary key column.
 */
package com.libs.dataBase;

import com.galdador.logger.Utils.BaseDao;
import com.galdador.logger.Utils.BaseDao.EColumnEnum;
import com.google.gson.annotations.Expose;

public class DbPreference extends BaseDao {

	private static final long serialVersionUID = -7126159668137048154L;
	@Expose
	private String key;
	@Expose
	private String value;

	
	public DbPreference() {

	}

	//	实现方法
	
	@Override
	public EColumnEnum[] getColumnEnums() {
		return KeyValueColumn.values();
	}

	public String getKey() {
		return key;
	}
	@Override
	public String getPKey() {
		return "Key";
	}
	@Override
	public String getTableName() {
		return "Preference";
	}
	public String getValue() {
		return value;
	}
	public void setKey(final String key) {
		this.key = key;
	}
	public void setValue(final String value) {
		this.value = value;
	}
	@Override
	public String toString() {
		return "DbPreference [key=" + getKey() + ", vale=" + getValue() + "]";
	}

}//end of DbPreference
