package database;

import android.database.Cursor;

/**
 * Row callback of BaseDBAdaptor's cursor loop: fetch is called once per row and returning true
 * stops the loop; onError gets the exception of a failed query.
 */
public interface CursorCallback {
	boolean onError(Exception error);

	boolean fetch(Cursor cursor);
}
