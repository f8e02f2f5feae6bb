package data;

import android.database.DatabaseUtils;

import app.tasks.ContentDatabaseAdaptor;

/**
 * Whether the local database holds sections already, so the older start page (Loading) can show
 * something without a network.
 */
public final class DataStatus {

	private DataStatus() {
	}

	public static boolean hasCachedData(ContentDatabaseAdaptor db) {
		if (db == null) {
			return false;
		}
		try {
			db.open();
			return DatabaseUtils.queryNumEntries(db.getDb(), "sections") > 0;
		} catch (Exception e) {
			return false;
		} finally {
			db.close();
		}
	}
}
