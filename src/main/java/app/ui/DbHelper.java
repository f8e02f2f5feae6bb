package app.ui;

import android.database.DatabaseUtils;

import app.articles.ArticleDataSource;
import app.tasks.ContentDatabaseAdaptor;

/**
 * Whether the article store can answer from the local database yet: some article is stored
 * locally. The older home page (BaseMain) waits for its section loader until then.
 */
public final class DbHelper {

	private DbHelper() {
	}

	public static boolean isReady(ArticleDataSource dataSource) {
		if (dataSource == null || dataSource.appContext == null) {
			return false;
		}
		ContentDatabaseAdaptor db = dataSource.appContext.obtainDbAdapter();
		try {
			db.open();
			return DatabaseUtils.queryNumEntries(db.getDb(), "articles") > 0;
		} catch (Exception e) {
			return false;
		} finally {
			db.close();
		}
	}
}
