package tasks;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Message;

import app.contents.ContentsMessageHandler;
import app.tasks.ContentDatabaseAdaptor;
import app.tasks.ShowContentTask;

import com.galdador.logger.Utils.Utils;
import com.galdador.newoner.android.Contents;

import org.pribeno.rodata.ROContent;

/**
 * Loads an item the item page (Contents) doesn't hold yet: fetches it from the server, stores it
 * in the "contents" table and tells the page's handler to show it (the ShowContentTask reply,
 * what 512; 1280 with the error when the load fails). A cancelled load sends nothing.
 */
public final class ErrorListener implements Runnable {

	public final Handler handler;
	public final String contentId;
	public volatile boolean cancelled;

	public ErrorListener(Handler handler, String contentId) {
		this.handler = handler;
		this.contentId = contentId;
	}

	@Override
	public final void run() {
		Message msg = handler.obtainMessage();
		msg.arg1 = ShowContentTask.class.hashCode();
		try {
			Contents contents = ((ContentsMessageHandler) handler).contents;
			ROContent content = contents.getImplemetationHolder_2().getDataStore().fetchByArticleId(contentId);
			if (content == null) {
				throw new IllegalStateException("no item " + contentId);
			}
			ContentValues values = new ContentValues();
			values.put("ContentID", contentId);
			values.put("Content", Utils.toJson(content, true));
			values.put("ModifiedDate", String.valueOf(System.currentTimeMillis()));
			ContentDatabaseAdaptor db = contents.database;
			synchronized (db) {
				db.open();
				try {
					db.insert("contents", values);
				} finally {
					db.close();
				}
			}
			msg.what = 512;
		} catch (Exception e) {
			msg.what = 1280;
			msg.obj = e.getMessage();
		}
		if (!cancelled) {
			handler.sendMessage(msg);
		}
	}
}
