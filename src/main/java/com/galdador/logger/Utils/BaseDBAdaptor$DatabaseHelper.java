package com.galdador.logger.Utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

/**
 * Opens the database at the external path instead of the helper's default location unless useLocal
 * is set.
 */
class BaseDBAdaptor$DatabaseHelper extends SQLiteOpenHelper {
	final BaseDBAdaptor adaptor;
	
	int currentMaxDbVersion = -1;
	private SQLiteDatabase mDatabase = null;
	private boolean mIsInitializing = false;

	public BaseDBAdaptor$DatabaseHelper(BaseDBAdaptor DBAdaptor, Context context) {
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
