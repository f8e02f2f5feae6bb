/*
 * Per-row cursor callback whose kind number picks what to extract from each row. The result goes
 * into a caller-supplied ThreadLocal, which the caller reads on the same thread after the query
 * returns, as PreferenceDao does with kind 4. Kinds 1, 5, 9, 12 and any unknown kind only record
 * true, marking that a row came back.
 */
package org.pribeno.rodata;

import android.database.Cursor;

import com.galdador.logger.Utils.BaseDao;
import com.libs.dataBase.DbPreference;

import database.CursorCallback;

public final class CursorRowHandler implements CursorCallback {
	public final int kind;
	public final ThreadLocal holder;
	
	public CursorRowHandler(final ThreadLocal holder, final int kind) {
		this.kind = kind;
		this.holder = holder;
	}
	
	/**
	 * Returns false for every kind, so all errors get the same answer.
	 */
	@Override
	public boolean onError(final Exception e) {
		
		switch (kind) {
		case 0:
			return false;
		case 1:
			
			return false;
		case 2:
			return false;
		case 3:
			return false;
		case 4:
			return false;
		case 5:
			return false;
		case 6:
			return false;
		case 7:
			return false;
		case 8:
			return false;
		case 9:
			return false;
		case 10:
			return false;
		case 11:
			return false;
		case 12:
			return false;
		default:
			return false;
		}
	}

	@Override
	public boolean fetch(final Cursor c) {
		
		ROContent row;
		// Each call overwrites the holder, so with several rows the caller sees the last one read,
		// except kind 6, which returns false after the first.
		switch (kind) {
		case 0:

			// Kind 0 keeps a light copy: full text, abstract and HTML are cleared after parsing.
			row = BaseDao.parseFromDbCursor(c, ROContent.class);
			holder.set(row);
			((ROContent)(holder.get())).setFulltext(null);
			((ROContent)(holder.get())).setAbstract(null);
			((ROContent)(holder.get())).setContentHtml(null);
			return true;
		case 1:
			holder.set(true);
			return true;
		case 2:
			row = BaseDao.parseFromDbCursor(c, ROContent.class);
			
			holder.set(row);
			return true;
		case 3:
			row = BaseDao.parseFromDbCursor(c, ROContent.class);
			holder.set(row);
			return true;
		case 4:
			DbPreference dbp = BaseDao.parseFromDbCursor(c, DbPreference.class);
			
			holder.set(dbp);
			return true;
		case 5:
			holder.set(true);
			return true;
		case 6:
			// stop after the first row
			final String content = c.getString(0);
			holder.set(content);
			return false;
		case 7:

			// Kinds 7, 8, 10 and 11 leave the holder unchanged when the column is absent.
			int itemId = c.getColumnIndex("row_id");
			if (itemId >= 0) {
				holder.set(c.getInt(itemId));
			}

			return true;
		case 8:

			int columnIndex = c.getColumnIndex("Owner");
			if (columnIndex >= 0) {
				holder.set(c.getInt(columnIndex));
			}
			return true;
		case 9:
			holder.set(true);
			return true;
		case 10:
			int colIndex = c.getColumnIndex("Marks");
			if (colIndex >= 0) {
				holder.set(c.getString(colIndex));
			}
			return true;
		case 11:
			int nameIdx = c.getColumnIndex("Name");
			if (nameIdx >= 0) {
				holder.set(c.getString(nameIdx));
			}
			return true;
		case 12:
			holder.set(true);
			return true;
			default:
				holder.set(true);
				return true;
		}
	}
}
