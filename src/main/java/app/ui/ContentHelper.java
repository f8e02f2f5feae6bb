package app.ui;

import android.database.Cursor;

import app.tasks.ContentDatabaseAdaptor;

import database.CursorCallback;

/**
 * Start-up choices about the local content store.
 */
public final class ContentHelper {

    private ContentHelper() {
    }

    /**
     * Offline first: when sections are already stored, the section list is shown from the
     * database before the server is asked. False when nothing is stored or the store can't be
     * read.
     */
    public static boolean checkOfflineFirst(ContentDatabaseAdaptor db) {
        final int[] count = new int[1];
        try {
            db.open();
            db.rawQuery("SELECT COUNT(*) FROM sections", null, new CursorCallback() {
                @Override
                public boolean onError(Exception error) {
                    return true;
                }

                @Override
                public boolean fetch(Cursor cursor) {
                    count[0] = cursor.getInt(0);
                    return true;
                }
            });
        } catch (Exception e) {
            // the adaptor is shared, so it stays open for the other readers
            return false;
        }
        return count[0] > 0;
    }
}
