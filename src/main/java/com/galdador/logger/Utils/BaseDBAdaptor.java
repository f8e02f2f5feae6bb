package com.galdador.logger.Utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

import database.CursorCallback;

/**
 * SQLite wrapper of the framework. The database file lives under the VariableStore root
 * directory (DATABASE_PATH_EXTERNAL); the schema comes from the subclass's onCreate/onUpgrade,
 * which DatabaseHelper calls. Queries hand their rows to a CursorCallback one by one; a callback
 * returning true stops the loop.
 */
public abstract class BaseDBAdaptor {
	/** File name of the database inside the root directory. */
	public static String DATABASE_NAME = "ROData.db";
	/** Schema version reached by the adaptor's upgrade steps. */
	public static final int DATABASE_VERSION = 103;
	/** True opens the helper's default location; the helper clears it to use the external path. */
	public static boolean useLocal = true;

	public final ImplemetationHolder implemetationHolder;
	public final DMLUtil DmlUtil;
	private DatabaseHelper dbHelper;
	private SQLiteDatabase db;

	public BaseDBAdaptor(ImplemetationHolder holder) {
		this.implemetationHolder = holder;
		this.DmlUtil = new DMLUtil(this);
	}

	public int getAppVersion() {
		return DATABASE_VERSION;
	}

	public String DATABASE_PATH_EXTERNAL() {
		return new File(implemetationHolder.getVariableStore().getRootDirectory(), DATABASE_NAME).getPath();
	}

	public abstract void onCreate(SQLiteDatabase db);

	public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

	/**
	 * Opens (or reopens after a close) the database; the first open in a process upgrades it.
	 */
	public synchronized BaseDBAdaptor open() {
		if (dbHelper == null) {
			dbHelper = new DatabaseHelper(this, Utils.getAppContext());
		}
		if (db == null || !db.isOpen()) {
			db = dbHelper.getWritableDatabase();
		}
		return this;
	}

	/**
	 * The adaptor is one per holder, shared by its threads, which open and close it around their own work: a
	 * close leaves the connection open for the others (closing it under another thread's write crashes that
	 * thread); it ends with the process.
	 */
	public synchronized void close() {
	}

	public SQLiteDatabase getDb() {
		open();
		return db;
	}

	public void execSQL(String sql) {
		getDb().execSQL(sql);
	}

	public void execSQL(String sql, Object[] bindArgs) {
		getDb().execSQL(sql, bindArgs);
	}

	/**
	 * Runs the callback over every row until it returns true; a failed query goes to onError.
	 */
	protected void fetchAll(Cursor cursor, CursorCallback callback) {
		if (cursor == null || callback == null)
			return;
		while (cursor.moveToNext()) {
			if (callback.fetch(cursor))
				break;
		}
	}

	public void rawQuery(String sql, String[] selectionArgs, CursorCallback callback) {
		Cursor cursor = null;
		try {
			cursor = getDb().rawQuery(sql, selectionArgs);
			fetchAll(cursor, callback);
		} catch (Exception e) {
			if (callback != null)
				callback.onError(e);
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}

	public void query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy, CursorCallback callback) {
		Cursor cursor = null;
		try {
			cursor = getDb().query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
			fetchAll(cursor, callback);
		} catch (Exception e) {
			if (callback != null)
				callback.onError(e);
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}

	public void getAllSortAsc(String table, String[] columns, String sortColumn, CursorCallback callback) {
		query(table, columns, null, null, null, null, sortColumn + " asc", callback);
	}

	public void getAllSortDesc(String table, String[] columns, String sortColumn, CursorCallback callback) {
		query(table, columns, null, null, null, null, sortColumn + " desc", callback);
	}

	public void getById(String id, String table, CursorCallback callback) {
		query(table, null, "ID=?", new String[] { id }, null, null, null, callback);
	}

	public void getById(long id, String table, CursorCallback callback) {
		getById(String.valueOf(id), table, callback);
	}

	public void getByRowId(String rowId, String table, CursorCallback callback) {
		query(table, null, "rowid=?", new String[] { rowId }, null, null, null, callback);
	}

	public void getByRowId(long rowId, String table, CursorCallback callback) {
		getByRowId(String.valueOf(rowId), table, callback);
	}

	public long updateRow(ContentValues values, String table, String key, String value) {
		return getDb().update(table, values, key + "=?", new String[] { value });
	}

	public long updateRow(ContentValues values, String table, String key1, String value1, String key2, String value2) {
		return getDb().update(table, values, key1 + "=? AND " + key2 + "=?", new String[] { value1, value2 });
	}

	/**
	 * The code number tells the callers apart (101 sections, 121 preferences, 131 articles, 1
	 * plain rows); the row is inserted the same way for all. Returns the new row id or -1.
	 */
	public long insertRow(ContentValues values, String table, int code) {
		return getDb().insert(table, null, values);
	}

	public long deleteRow(String table, String key, String value) {
		return getDb().delete(table, key + "=?", new String[] { value });
	}

	public long deleteRows(String table, String key, String value) {
		return deleteRow(table, key, value);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public boolean isIdExists(String table, String key, String value) {
		ThreadLocal result = new ThreadLocal();
		result.set(Boolean.FALSE);
		query(table, new String[] { key }, key + "=?", new String[] { value }, null, null, null,
				new BaseDBAdaptorRowCountCallback(this, result));
		return Boolean.TRUE.equals(result.get());
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public boolean isRowExists(String table, String[] columns, String key1, Object value1, String key2, Object value2,
			String orderBy) {
		ThreadLocal result = new ThreadLocal();
		result.set(Boolean.FALSE);
		query(table, columns, key1 + "=? AND " + key2 + "=?",
				new String[] { String.valueOf(value1), String.valueOf(value2) }, null, null, orderBy,
				new BaseDBAdaptorFlagCallbackA(this, result));
		return Boolean.TRUE.equals(result.get());
	}

	public long updatedb(String table, ContentValues values, String whereClause, String[] whereArgs) {
		return getDb().update(table, values, whereClause, whereArgs);
	}

	public long delete(String table, String whereClause, String[] whereArgs) {
		return getDb().delete(table, whereClause, whereArgs);
	}

	public long insert(String table, String nullColumnHack, ContentValues values) {
		return getDb().insert(table, nullColumnHack, values);
	}

	public long insert(String table, ContentValues values) {
		return insert(table, null, values);
	}

	public static class DMLUtil {
		final BaseDBAdaptor adaptor;

		public DMLUtil(BaseDBAdaptor baseDBAdaptor) {
			adaptor = baseDBAdaptor;
		}

		public long update(BaseDao baseDao) {
			return update(baseDao, false);
		}

		public long update(BaseDao baseDao, boolean updateAll) {
			if (baseDao != null) {
				// exeDDL runs before every write so the DAO's table exists first.
				baseDao.exeDDL(this.adaptor.implemetationHolder);
				return this.adaptor.updateRow(baseDao.getContentValues(updateAll), baseDao.getTableName(),
						baseDao.getPKey(), baseDao.getPValue().toString());
			}
			return 0;
		}

		public long insert(BaseDao baseDao, int oldVersion) {
			baseDao.exeDDL(this.adaptor.implemetationHolder);
			// Only inserts when the primary key is absent; -2 marks an existing row, apart from
			// insertRow's own results.
			if (!this.adaptor.isIdExists(baseDao.getTableName(), baseDao.getPKey(), baseDao.getPValue().toString()))
				return this.adaptor.insertRow(baseDao.getContentValues(), baseDao.getTableName(), oldVersion);
			return -2;
		}

		public long insert(String table, ContentValues cValues) {
			return this.adaptor.insertRow(cValues, table, 1);
		}

		public long delete(BaseDao baseDao) {
			baseDao.exeDDL(this.adaptor.implemetationHolder);
			return this.adaptor.deleteRow(baseDao.getTableName(), baseDao.getPKey(), baseDao.getPValue().toString());
		}
	}

	/**
	 * Opens the database at the external path instead of the helper's default location unless useLocal
	 * is set.
	 */
	static class DatabaseHelper extends SQLiteOpenHelper {
		final BaseDBAdaptor adaptor;

		int currentMaxDbVersion = -1;
		private SQLiteDatabase mDatabase = null;
		private boolean mIsInitializing = false;

		public DatabaseHelper(BaseDBAdaptor DBAdaptor, Context context) {
			super(context, BaseDBAdaptor.DATABASE_NAME, null, DBAdaptor.getAppVersion());
			adaptor = DBAdaptor;
			File file = new File(adaptor.implemetationHolder.getVariableStore().getRootDirectory());
			if(file.exists() == false)
					file.mkdirs();

			// Clearing useLocal sends later open calls down the external-path branches.
			BaseDBAdaptor.useLocal = false;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			adaptor.onCreate(db);
		}

		@Override
		public void close() {
			synchronized (BaseDBAdaptor.class) {
				if (this.mIsInitializing) {
					throw new IllegalStateException("Closed during initialization");
				}
				if (this.mDatabase != null && this.mDatabase.isOpen()) {
					this.mDatabase.close();
					this.mDatabase = null;
				}
			}
		}

		@Override
		public SQLiteDatabase getReadableDatabase() {

			synchronized (BaseDBAdaptor.class) {
				if (BaseDBAdaptor.useLocal) {
					return super.getReadableDatabase();
				}else {
					if ((this.mDatabase != null) && (this.mDatabase.isOpen())) {
						return this.mDatabase;
					}

					if (this.mIsInitializing) {
						throw new IllegalStateException(
								"getReadableDatabase called recursively");
					}

					try {
						return getWritableDatabase();
					} catch (SQLiteException e) {
						SQLiteDatabase db = null;
						try {
							this.mIsInitializing = true;
							db = SQLiteDatabase.openDatabase(adaptor.DATABASE_PATH_EXTERNAL(), null, 1);

							// A read-only copy cannot be upgraded, so a version mismatch is rejected.
							if (db.getVersion() != adaptor.getAppVersion()) {
								throw new SQLiteException("Can't upgrade read-only database from version " + db.getVersion() + " to " + adaptor.getAppVersion() + ": " + adaptor.DATABASE_PATH_EXTERNAL());
							}
							onOpen(db);
							this.mDatabase = db;
						} finally {
							this.mIsInitializing = false;
							// Closes db when it was not kept as mDatabase, as when the version check
							// throws.
							if ((db != null) && (db != this.mDatabase)) {
								db.close();
							}
						}
						return db;
					}
				}
			}
		}

		@Override
		public SQLiteDatabase getWritableDatabase() {
			if (BaseDBAdaptor.useLocal) {
				return super.getWritableDatabase();
			}

			if ((this.mDatabase != null) && (this.mDatabase.isOpen())
	                && (!this.mDatabase.isReadOnly())) {
	            return this.mDatabase;
	        }

			// Has no effect; a read-only mDatabase is still replaced further down.
			if (this.mDatabase != null) {
	            if (!this.mDatabase.isReadOnly()) {
	                //continue
	            }
	        }

			// Guards against re-entry from onUpgrade or onOpen while mIsInitializing is set.
			if (this.mIsInitializing) {
	            throw new IllegalStateException(
	                    "getWritableDatabase called recursively");
	        }


			SQLiteDatabase db1 = null;
	        try {
	            this.mIsInitializing = true;
	            db1 = SQLiteDatabase.openOrCreateDatabase(adaptor.DATABASE_PATH_EXTERNAL(), null);


	            int oldVersion = db1.getVersion();

	            // The first open in a process always upgrades, since currentMaxDbVersion starts at -1.
	            if (oldVersion != this.currentMaxDbVersion) {
	                db1.beginTransaction();
	                try {
	                    // 9999 is passed as the target version, so adaptor.onUpgrade decides how far
	                    // to go.
	                    onUpgrade(db1, oldVersion, 9999);
	                    currentMaxDbVersion = db1.getVersion();
	                    db1.setTransactionSuccessful();
	                } catch (Exception e) {
	                    String m = e.getMessage();
	                } finally {
	                    db1.endTransaction();
	                }
	            }
	            onOpen(db1);
	        } catch (Exception e) {
	        	System.out.println("目前 lastUpdateTime  " + e );
	        	this.mIsInitializing = false;
	        	if (db1 != null) {
	        		db1.close();
	        	}
	            throw e;
	        } catch (Throwable e) {
	        	this.mIsInitializing = false;
	        	if (db1 != null) {
	        		db1.close();
	        	}
	        	throw e;
	        }
	        this.mIsInitializing = false;
	        // The previous handle is closed only after the new one opened successfully.
	        if (this.mDatabase != null) {
	            try {
	                this.mDatabase.close();
	            } catch (Exception e) {
	            }
	        }
	        this.mDatabase = db1;
			return db1;
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			adaptor.onUpgrade(db, oldVersion, newVersion);
		}
	}
}
