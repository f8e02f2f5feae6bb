/*
 * Copies one database row from a cursor into a shared JSON object, choosing the set of columns by
 * mode. For each column, fetch passes the worker taken from source.k, the cursor and the column
 * name to BackgroundWorker2.columnIndexOrZero, then reads the cursor at the index it returns. Each
 * value is written under a fixed upper-case key, along with a TYPE tag. The same json object is
 * kept across calls, so each fetch overwrites the keys written for the previous row.
 */
package app.tasks;

import android.database.Cursor;

import database.CursorCallback;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.reflect.l0_2;

import org.json.JSONObject;

/**
 * class used as a cursor callback that copies the current row into a JSON object
 *
 */
public final class CursorJsonFetcher implements CursorCallback {
	
	/** The source. */
	public final l0_2 source;
	
	/** The json. */
	public final JSONObject json;
	/**
	 * 0 reads the ID, Name, Image, Url and IsDefault columns and tags TYPE 1; any other value
	 * reads the ClipboardID, Name and Owner columns and tags TYPE 2.
	 */
	public final int mode;
	/**
	 * Instantiates a new cursor json fetcher.
	 *
	 * @param source the source
	 * @param json the json
	 * @param mode the mode
	 */
	public CursorJsonFetcher(l0_2 source, JSONObject json, int mode) {
		this.mode = mode;
		this.source = source;
		this.json = json;
	}
	
	/* (non-Javadoc)
	 * @see CursorCallback#fetch(android.database.Cursor)
	 */
	@Override
	public final boolean fetch(Cursor cursor) {
		switch (mode) {
		case 0:
			l0_2 source = this.source;
			JSONObject json = this.json;
			try {
				BackgroundWorker2 sectionType = (BackgroundWorker2) source.k;
				BackgroundWorker2 backgroundWorker2 = (BackgroundWorker2) source.k;
				json.put("ID", cursor.getInt(BackgroundWorker2.columnIndexOrZero(sectionType, cursor, "ID")));
				json.put("NAME", cursor.getString(BackgroundWorker2.columnIndexOrZero(backgroundWorker2, cursor, "Name")));
				json.put("TYPE", 1);
				json.put("IMAGE", cursor.getString(BackgroundWorker2.columnIndexOrZero(backgroundWorker2, cursor, "Image")));
				json.put("URL", cursor.getString(BackgroundWorker2.columnIndexOrZero(backgroundWorker2, cursor, "Url")));
				// Stored as a boolean that is true only when the IsDefault column holds exactly 1,
				// so a value of 0 or 2 both give false.
				json.put("ISDEFAULT", cursor.getInt(BackgroundWorker2.columnIndexOrZero(backgroundWorker2, cursor, "IsDefault")) == 1);
			} catch (Exception e) {
				// A failed read or put is only printed, so json may keep just the keys written
				// before the failure while the return value stays the same.
				e.printStackTrace();
			}
			// Mode 0 returns true after every row, even when a column failed.
			return true;
		default:
			l0_2 l0 = this.source;
			JSONObject jobj = this.json;
			try {
				BackgroundWorker2 backgroundWorker2 = (BackgroundWorker2)l0.k;
				BackgroundWorker2 backgroundWorker22 = (BackgroundWorker2)l0.k;
				jobj.put("ID", cursor.getInt(BackgroundWorker2.columnIndexOrZero(backgroundWorker2, cursor, "ClipboardID")));
		        jobj.put("NAME", cursor.getString(BackgroundWorker2.columnIndexOrZero(backgroundWorker22, cursor, "Name")));
		        jobj.put("TYPE", 2);
		        jobj.put("OWNER", cursor.getInt(BackgroundWorker2.columnIndexOrZero(backgroundWorker22, cursor, "Owner")));
		 
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Every other mode returns false after every row.
			return false;
		}
	}

	@Override
	public final boolean onError(Exception e) {
		// Every mode returns false from onError.
		switch (mode) {
		case 0:


			return false;
		}
		return false;
	}
}
