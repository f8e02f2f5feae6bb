/*
 * Runs in the background over every section in the manager's section list and stores content for
 * each through the manager's data store. Sections that already have stored content get an
 * incremental fetch keyed by their last update and the newest stored content's date. The greatest
 * update time among the fetched items is then written to the "sections" table and to the section.
 * Other sections get an initial list fetch that is saved directly. The static loading flag stops a
 * second run from doing work until onPostExecute clears it, and isStopDataAccess can end a run
 * early.
 */
package app.sync;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.os.Message;

import app.tasks.ContentDatabaseAdaptor;
import app.ui.BaseContentManager;

import com.galdador.logger.Utils.MyArrayList;
import com.libs.dataBase.ROContent;

import java.util.Iterator;
import java.util.LinkedHashMap;

import org.pribeno.rodata.ROSection;

public final class ContentLoadTask extends AsyncTask
{
    /**
     * Shared by every instance: while it is true, doInBackground returns null at once. It is set
     * when a run starts and cleared in onPostExecute.
     */
    public static boolean loading;
    public ContentDatabaseAdaptor database;
    public Message message;
    public BaseContentManager syncContext;

    @Override
    public final Object doInBackground(final Object[] array) {
        if (!ContentLoadTask.loading) {
            ContentLoadTask.loading = true;
            this.syncContext.putTask(this, "loadcontent");
            final ContentDatabaseAdaptor database = this.database;
            for (final ROSection rosection : (MyArrayList<ROSection>) (Object)this.syncContext.sections) {
                System.gc();
                Object jsonArray = null;
                LinkedHashMap contents = null;
                BaseContentManager syncContext;
                LinkedHashMap variantMap;
                // Sections with stored content take the incremental path, and the else branch
                // below loads a first list.
                if (this.syncContext.getDataStore().hasContent(rosection.getSectionID())) {
                    rosection.toString();
                    ROContent rocontent;
                    // Type 2 sections skip the latest-content lookup, so dateTime stays null and
                    // the fetch gets null as its date argument.
                    if (rosection.getType() != 2) {
                        rocontent = this.syncContext.getDataStore().getLatestContent(rosection.getSectionID());
                    }
                    else {
                        rocontent = null;
                    }
                    // Returning here ends the whole run, not just this section, and onPostExecute
                    // still runs and clears the flag.
                    if (this.syncContext.isStopDataAccess()) {
                        return null;
                    }
                    syncContext = this.syncContext;
                    Object dateTime;
                    if (rocontent == null) {
                        dateTime = jsonArray;
                    }
                    else {
                        dateTime = rocontent.getDateTime();
                    }
                    try {
                        // A failed fetch is printed and leaves contents null, so the check below
                        // skips the section.
                        contents = syncContext.getDataStore().fetchContents("4", rosection.getSectionID(), rosection.getLastUpdate(), (String)dateTime);
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    if (contents != null && contents.size() > 0) {
                        if (this.syncContext.isStopDataAccess()) {
                            return null;
                        }
                        this.syncContext.getDataStore().saveContents(contents, rosection.getSectionID());
                    }
                    if (contents == null || contents.size() <= 0) {
                        continue;
                    }
                    // Keeps the greatest getUpdTime by String.compareTo, which compares letter by
                    // letter: for "A1", "A3", "A2" the result is "A3". It starts from "", so any
                    // non-empty time replaces it.
                    final Iterator iterator = contents.values().iterator();
                    String upd_time = "";
                    while (iterator.hasNext()) {
                        final ROContent rocontent2 = (org.pribeno.rodata.ROContent) iterator.next();
                        if (rocontent2.getUpdTime().compareTo(upd_time) <= 0) {
                            continue;
                        }
                        upd_time = rocontent2.getUpdTime();
                    }
                    if (upd_time == null) {
                        continue;
                    }
                    // Database errors are swallowed and close runs in finally. setLastUpdate below
                    // updates the in-memory section either way, so it can move ahead of the stored
                    // row.
                    try {
                        database.open();
                        final ContentValues values = new ContentValues();
                        values.put("LastUpdate", upd_time);
                        database.updateRecord("sections", String.valueOf(rosection.getSectionID()), values);
                    }
                    catch (Exception ex2) {}
                    finally {
                        database.close();
                    }
                    rosection.setLastUpdate(upd_time);
                }
                else {
                    try {
                        // Fetch failures and empty results skip the section without saving
                        // anything.
                        variantMap = this.syncContext.getDataStore().fetchContentList(6, 0, rosection.getSectionID());
                    }
                    catch (Exception ex3) {
                        ex3.printStackTrace();
                        variantMap = null;
                    }
                    if (variantMap == null || variantMap.size() <= 0) {
                        continue;
                    }
                    this.syncContext.getDataStore().saveContents(variantMap, rosection.getSectionID());
                }
            }
        }
        return null;
    }

    @Override
    public final void onPostExecute(Object o) {
        // doInBackground always returns null, so clearing the flag is the only work done here.
        o = (String)o;
        ContentLoadTask.loading = false;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }
}
