package callbacks;

import android.database.Cursor;

import com.galdador.newoner.android.Contents;

import java.util.HashMap;

import database.CursorCallback;

/**
 * Row callback of a sorted table read, chosen by kind.
 * 4: the clipboards of Contents (columns row_id, ClipboardID, Name, Owner, LastUpdate): each row
 *    becomes a map of those columns in contents.clipboardItems, with CHECKED "0" (the list's
 *    check mark is set when the user picks a clipboard). Building the callback empties the list,
 *    so a reload does not repeat rows.
 */
public class SortCallback implements CursorCallback {
	private static final String[] CLIPBOARD_COLUMNS = { "row_id", "ClipboardID", "Name", "Owner", "LastUpdate" };

	public final Object owner;
	public final int kind;

	public SortCallback(Object owner, int kind) {
		this.owner = owner;
		this.kind = kind;
		if (kind == 4)
			((Contents) owner).clipboardItems.clear();
	}

	@Override
	public boolean fetch(Cursor cursor) {
		switch (kind) {
			case 4: {
				HashMap<String, String> row = new HashMap<>();
				for (String column : CLIPBOARD_COLUMNS) {
					int index = cursor.getColumnIndex(column);
					if (index >= 0)
						row.put(column, cursor.getString(index));
				}
				row.put("CHECKED", "0");
				((Contents) owner).clipboardItems.add(row);
				return false;
			}
			default:
				return false;
		}
	}

	@Override
	public boolean onError(Exception error) {
		error.printStackTrace();
		return false;
	}
}
