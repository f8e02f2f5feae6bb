/*
 * Builds the item list for one section on a worker thread and records each content in a file cache
 * and a database table. run opens the adaptor from the KeyContent's holder and loads the section's
 * contents. For each item it writes the content string to a cache file and inserts a row for
 * unseen IDs. It then appends an ID/DATE/TITLE/SOURCE map to keyContent.items. A run that finishes
 * sets what to 512 on the prepared Message and sends it to replyHandler after the database is
 * closed.
 */
package app.tasks;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Message;

import com.galdador.newone.android.KeyContent;
import com.libs.utils.FileNames;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Locale;

import org.pribeno.rodata.ROContent;

public final class ContentCacheTask implements Runnable {
    public ContentDatabaseAdaptor database;
    public final KeyContent keyContent;
    /**
     * Checked before each item, so another thread can stop the run between items; an item already
     * started is always finished.
     */
    public volatile boolean cancelled;
    public final Handler replyHandler;
    public final Message message;
    public final String sectionId;

    @Override
    public void run() {

        try {

            // The adaptor is opened here on the worker thread and closed in the finally block, so
            // every exit, including a cancel, releases it.
            this.database = this.keyContent.getImplemetationHolder_2().obtainDbAdapter();
            this.database.open();

            // The time is taken once before the loop, so every row inserted in one run gets the
            // same ModifiedDate.
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar rightNow = Calendar.getInstance(Locale.getDefault());
            ROContent[] contents = this.keyContent.getImplemetationHolder_2().getContentStore().getContents(sectionId);

            HashMap<String, Object> itemAttrs;
            // The list is emptied before filling, so a cancelled run leaves only the items added
            // before the cancel.
            this.keyContent.items.clear();
            int i = 0;

            ContentValues contentValue = new ContentValues();

            // With the bound check at the top this is a counted loop; an empty array ends it at
            // once and still leads to the 512 reply.
            do{
                if(i >= contents.length)
                    break;

                // a cancelled run closes the database but sends no reply
                if(cancelled)
                    return;

                com.libs.dataBase.ROContent ct = contents[i];

                // The file name comes from the content ID, and an existing file is never
                // rewritten; a failed write is only logged and the item is still processed.
                File file = new File(this.keyContent.getImplemetationHolder_2().getAppContext().getCacheDir(),
                        FileNames.toFileName(ct.getContentID()));

                if (!file.exists()) {
                    try {
                        FileWriter writer = new FileWriter(file);
                        writer.append(ct.getString());
                        writer.flush();
                        writer.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    file.getAbsolutePath();
                }

                // A row is inserted only for IDs the table lacks, so rerunning a section adds no
                // duplicates; HasImage is "1" only for a non-null, non-empty image URL.
                if(!this.database.existsContent(ct.getContentID())){
                    // One ContentValues is reused for every insert, so it must be cleared to drop
                    // the previous item's columns.
                    contentValue.clear();
                    contentValue.put ("ContentID", ct.getContentID());
                    contentValue.put ("uuid", "");

                    contentValue.put ("HasImage", ct.getImgURL() != null && !ct.getImgURL().equals("") ? "1" : "0");

                    boolean hasSource = !ct.getSource().equals("");

                    if ( hasSource ){
                        // A non-empty source that is not numeric is logged and the item is kept.
                        try {
                            int source = Integer.parseInt(ct.getSource());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        boolean hasOwner = ct.getOwner().equals("");
                    }

                    contentValue.put ("ModifiedDate", sdf1.format(rightNow.getTime()));

                    this.database.insert("contents", contentValue);
                }

                itemAttrs = new HashMap<String, Object>();
                itemAttrs.put("ID", ct.getContentID());
                String strDate = ct.getDateTime();
                SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-mm-dd");

                // A date that fails to parse is logged and stored as an empty DATE, and the item
                // is still listed.
                try {
                    strDate = dateFormat1.format(dateFormat1.parse(strDate));
                } catch (Exception e) {
                    e.printStackTrace();
                    strDate = "";
                }

                itemAttrs.put("DATE", strDate);

                itemAttrs.put("TITLE", ct.getTitle());
                // SOURCE is the node name of the source, falling back to the subcategory's node
                // name when that name is empty.
                String category = this.database.getNodeName(ct.getSource());

                if (category.equals("")) {
                    category = this.database.getNodeName(ct.getSubCategory());
                }

                itemAttrs.put("SOURCE", category);
                this.keyContent.items.add((Map) itemAttrs);

                ++i;
            }while(true);

            // Reached only when the loop ends normally; a thrown exception skips this and the send
            // below.
            this.message.what = 512;

        } finally {
            this.database.close();
        }

        this.replyHandler.sendMessage(this.message);
    }

    /**
     * The Message is made once per task and tagged in arg1 with this class's hash code, so a
     * handler receiving replies from several task classes can tell which one sent it.
     */
    public ContentCacheTask(KeyContent paramKeyContent, KeyContentHandler paramKeyContentHandler, String paramString) {
        this.keyContent = paramKeyContent;
        this.cancelled = false;
        this.replyHandler = paramKeyContentHandler;
        this.message = new Message();
        this.message.arg1 = (ContentCacheTask.class).hashCode();
        this.sectionId = paramString;
    }
}
