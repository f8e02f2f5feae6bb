/*
 * Reads and writes DbPreference rows in the Preference table through the adapter from dbHelper,
 * which must be set before either call.
 */
package org.pribeno.rodata;

import android.text.TextUtils;

import com.galdador.logger.Utils.BaseDBAdaptor;
import com.libs.dataBase.DaoJsonParser;
import com.libs.dataBase.DbPreference;

import app.ui.BaseContentManager;

public final class PreferenceDao extends DaoJsonParser {
	public BaseContentManager dbHelper;
	
	public final synchronized DbPreference getPreference(final String key) {
		BaseDBAdaptor dba = dbHelper.obtainDbAdapter();
		// A fresh ThreadLocal per call; for an empty key no query runs and null is returned.
		ThreadLocal holder = new ThreadLocal();
		CursorRowHandler handler = new CursorRowHandler(holder, 4);
		if (!TextUtils.isEmpty(key)) {
			dba.rawQuery("SELECT * FROM Preference  WHERE Key = ? ", new String[]{key}, handler);
		}
		return (DbPreference) holder.get();
	}

	public final void savePreference(final DbPreference dbp) {
		BaseDBAdaptor dba = this.dbHelper.obtainDbAdapter();
		// Update first; zero rows affected means no row exists yet, so insert.
		if (dba.DmlUtil.update(dbp, true) == 0) {
			dba.DmlUtil.insert(dbp, 121);
		}
	}

}
