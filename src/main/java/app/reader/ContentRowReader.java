/*
 * Turns each cursor row into an ROContent and adds it to a caller-supplied, insertion-ordered map
 * keyed by content ID. The mode fixed at construction decides whether a row is read as the four
 * bookmark columns or as the full set of content columns. Rows whose ID is already in the map are
 * skipped, so the first row seen for an ID is the one kept.
 */
package app.reader;

import android.database.Cursor;

import java.util.LinkedHashMap;

import org.pribeno.rodata.ROContent;

import database.CursorCallback;

public final class ContentRowReader implements CursorCallback {
	/** Mode: 0 reads the bookmark columns, any other value reads full content rows. */
	public final int mode;
	/** Target map to populate, keyed by content ID. */
	public final LinkedHashMap contentsById;

	/**
	 * The map is stored by reference, so rows that fetch adds show up directly in the caller's
	 * map.
	 */
	public ContentRowReader(LinkedHashMap map, int mode) {
		this.mode = mode;
		contentsById = map;
	}

	/**
	 * Returns an empty string when the cursor has no such column (index below zero), so an absent
	 * column never reaches getString.
	 */
	public static String getStringOrEmpty(Cursor c, String column) {
		int idx = c.getColumnIndex(column);
		return idx >= 0 ? c.getString(idx) : "";
	}

	@Override
	public final boolean fetch(Cursor c) {
		switch (mode) {
		case 0: {
			ROContent cont = new ROContent();
			// Any exception while reading these columns is only printed, and the object, however
			// far it was filled, is still offered to the map below.
			try {
				cont.setContentID(c.getString(c.getColumnIndex("ContentID")));
				cont.setSectionID(c.getString(c.getColumnIndex("SectionID")));
				cont.setBookmarkStatus(c.getString(c
						.getColumnIndex("BookmarkStatus")));
				cont.setnewUpdate(c.getString(c.getColumnIndex("newUpdate")));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Keeps the first row for each ID: a later row with the same ID is dropped rather than
			// overwriting it.
			if (!contentsById.containsKey(cont.getContentID())) {
				contentsById.put(cont.getContentID(), cont);
			}
			break;
		}
		default: {
			ROContent cont = new ROContent();
			// In this mode each of the 21 columns goes through getStringOrEmpty, so a query that
			// selects only some columns leaves the rest as empty strings.
			try {
				cont.setSectionID(getStringOrEmpty(c, "SectionID"));
				cont.setTitle(getStringOrEmpty(c, "Title"));
				cont.setImgURL(getStringOrEmpty(c, "Img"));
				cont.setAbstract(getStringOrEmpty(c, "Abstract"));
				cont.setSubtitle(getStringOrEmpty(c, "Subtitle"));
				cont.setAuthor(getStringOrEmpty(c, "Author"));
				cont.setAuthorIconId(getStringOrEmpty(c, "AuthorIconID"));
				cont.setLikes(getStringOrEmpty(c, "Likes"));
				cont.setLikedByMe(getStringOrEmpty(c, "LikedByMe"));
				cont.setReplies(getStringOrEmpty(c, "Replies"));
				cont.setIssueNo(getStringOrEmpty(c, "IssueNo"));
				cont.setType(getStringOrEmpty(c, "Type"));
				cont.setDateTime(getStringOrEmpty(c, "DateTime"));
				cont.setContentImg(getStringOrEmpty(c, "contentimg"));
				cont.setUpdTime(getStringOrEmpty(c, "updateTime"));
				cont.setRecieveTime(getStringOrEmpty(c, "RecieveTime"));
				cont.setSectionType(getStringOrEmpty(c, "SectionType"));
				cont.setStatus(getStringOrEmpty(c, "status"));
				cont.setContentID(getStringOrEmpty(c, "ContentID"));
				cont.setLimitDateTime(getStringOrEmpty(c, "limitDateTime"));
				cont.setSectionSource(getStringOrEmpty(c, "SectionSource"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Same first-wins rule as the bookmark mode. A row read without a ContentID column is
			// stored under the empty-string key, so only one such row is kept.
			if (!contentsById.containsKey(cont.getContentID())) {
				contentsById.put(cont.getContentID(), cont);
			}
			break;
		}
		}
		return false;
	}

	@Override
	public final boolean onError(Exception arg0) {
		switch (mode) {
		case 0:
			return false;
		default:
			return false;
		}
	}
}
