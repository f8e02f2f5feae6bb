/*
 * Loads like and dislike counts, related items and keywords for one content id on a worker thread
 * and hands them to the handler's thread. run fetches metadata, builds ID/TITLE maps for related
 * items, posts a runnable that replaces contents.relatedItems, then sends its message with what
 * 512 and a bundle of LIKE, DISLIKE and KEYWORD unless cancelled.
 */
package app.contents;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.galdador.logger.Utils.Utils;
import com.galdador.newoner.android.Contents;

import org.pribeno.rodata.NameValuePair;
import org.pribeno.rodata.PagedResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

public final class ContentLoader implements Runnable {

    public final Contents contents;
    /**
     * volatile so a write from another thread is seen here; it stops the item loop and suppresses
     * the message.
     */
    public volatile boolean cancelled;
    public final Handler handler;
    public final Message message;
    public final String contentId;

    public ContentLoader(Contents contents, ContentsMessageHandler handler, String id) {
        this.contents = contents;
        this.cancelled = false;
        Utils.getAppContext();
        this.handler = handler;
        this.message = new Message();
        // Tags the message with this class's hashCode, the same scheme the click tasks use.
        this.message.arg1 = ContentLoader.class.hashCode();
        this.contentId = id;
    }

    @Override
    public final void run() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-mm-dd HH:MM");
        Bundle bundle = new Bundle();
        // relatedItems is cleared and refilled on the handler's thread, where the UI reads the same
        // list.
        final ArrayList items = new ArrayList();
        PagedResult result = this.contents.getImplemetationHolder_2().getDataStore().fetchMetadata(this.contentId);
        bundle.putInt("LIKE", result.total);
        bundle.putInt("DISLIKE", result.pageSize);
        this.message.setData(bundle);
        for (NameValuePair pair : result.items) {
            if(this.cancelled)
                break;
            HashMap hashMap = new HashMap();
            items.add(hashMap);
            hashMap.put("ID", pair.value);
            hashMap.put("TITLE",  pair.name);
        }
        bundle.putStringArray("KEYWORD", result.ids);
        // Posted even when cancelled, and queued before the message, so relatedItems is replaced
        // before that message is handled.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                ContentLoader.this.contents.relatedItems.clear();
                ContentLoader.this.contents.relatedItems.addAll(items);
            }
        });
        this.message.what = 512;
        if (!this.cancelled)
            this.handler.sendMessage(this.message);
    }
}
