/*
 * Turns each cursor row into a map of ID, Name and a CHECKED flag of "0" or "1", and appends it to
 * one of the owner SectionAdd's lists chosen by mode: 0 fills typeItems, 1 fills sourceGroupItems
 * and sourceChildItems, and any other mode fills sourceItems. In mode 1 and the default mode,
 * CHECKED comes from SectionAdd.isSourceSelected on the row's ID. fetch returns false in every
 * mode, and onError returns false for every mode.
 */
package app.tasks;

import android.database.Cursor;

import database.CursorCallback;
import com.galdador.newone.android.SectionAdd;

import java.util.ArrayList;
import java.util.HashMap;

public final class CursorRowHandler implements CursorCallback {
    public final SectionAdd owner;
    public final int mode;

    public CursorRowHandler(SectionAdd owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    /**
     * Returns "" when the cursor has no column with that name, and otherwise the cursor's value.
     * The next method does the same.
     */
    public static String getStringColumn(Cursor cursor, String columnName) {
        int columnIndex = cursor.getColumnIndex(columnName);
        String result = columnIndex >= 0 ? cursor.getString(columnIndex) : "";
        return result;
    }

    public static String getStringColumnOrEmpty(Cursor cursor, String composeStringKeys) {
        int columnIndex = cursor.getColumnIndex(composeStringKeys);
        String result = columnIndex >= 0 ? cursor.getString(columnIndex) : "";
        return result;
    }

    @Override
    public boolean onError(Exception persistenceHubException) {
        switch (mode) {
            case 0:
                return false;
            case 1:
                return false;
        }
        return false;
    }

    @Override
    public boolean fetch(Cursor cursor) {
        switch (mode) {
            case 0: {
                HashMap<String, String> map = new HashMap<String, String>();
                SectionAdd owner2 = this.owner;
                // The map is added to the list before it is filled; the list holds the same
                // object, so the later puts show up in it.
                owner2.typeItems.add(map);
                int columnIndex = cursor.getColumnIndex("ID");
                map.put("ID", columnIndex >= 0 ? cursor.getString(columnIndex) : "");
                int columnIndex1 = cursor.getColumnIndex("Name");
                map.put("Name", columnIndex1 >= 0 ? cursor.getString(columnIndex1) : "");
                // Type rows always start unchecked, with no selection lookup.
                map.put("CHECKED", "0");
                String map_Name = map.get("Name");
                return false;
            }
            case 1: {
                /* Add parent source group */
                HashMap<String, String> group = new HashMap<String, String>();
                SectionAdd owner = this.owner;
                owner.sourceGroupItems.add(group);
                group.put("ID", getStringColumn(cursor, "ID"));
                group.put("Name", getStringColumn(cursor, "Name"));
                // The group row is always unchecked; only its child row reflects the selection.
                group.put("CHECKED", "0");

                /* Add child source group */
                ArrayList<HashMap<String, String>> childArray = new ArrayList<HashMap<String, String>>();
                // Each group gets its own child list, seeded with one child that repeats the
                // group's ID and Name, so sourceChildItems stays index-aligned with
                // sourceGroupItems.
                owner.sourceChildItems.add(childArray);
                HashMap<String, String> child = new HashMap<String, String>();
                childArray.add(child);
                child.put("ID", getStringColumn(cursor, "ID"));
                child.put("Name", getStringColumn(cursor, "Name"));

                if (SectionAdd.isSourceSelected(owner, getStringColumn(cursor, "ID")))
                    child.put("CHECKED", "1");
                else
                    child.put("CHECKED", "0");
                // Long.parseLong throws NumberFormatException if the ID column is missing (which
                // gives "") or is not a whole number, and by then the group and child are already
                // added. The child list is passed to CancelTask 23 along with the node query on
                // that ID.
                owner.nodeDatabase.queryChildNodes(Long.parseLong(getStringColumn(cursor, "ID")), new app.socket.bridge.CancelTask(23, this, childArray));
                return false;
            }
            default: {
                HashMap<String, String> map = new HashMap<String, String>();
                SectionAdd owner = this.owner;
                owner.sourceItems.add(map);
                map.put("ID", getStringColumnOrEmpty(cursor, "ID"));
                map.put("Name", getStringColumnOrEmpty(cursor, "Name"));
                if (SectionAdd.isSourceSelected(owner, getStringColumnOrEmpty(cursor, "ID")))
                    map.put("CHECKED", "1");
                else
                    map.put("CHECKED", "0");
                getStringColumnOrEmpty(cursor, "ID");
                return false;
            }
        }
    }
}
