/*
 * Runs background bookmark work for a BookmarkFragment in one of two modes. Mode 0 fetches
 * bookmarks changed since the stored update time into bookmarkMap, then loadBookmarks runs on the
 * UI thread; a failure there shows the fail toast. Every other mode loads each ID in bookmarkIds,
 * then hides loading, shows one result toast and updates the layout.
 */
package app.reader;

import android.os.AsyncTask;

import com.galdador.logger.Utils.Utils;

import java.util.ArrayList;

import org.json.JSONException;

public final class BookmarkSyncTask extends AsyncTask<Void, Integer, Void> {
	
	public final BookmarkFragment owner;
	public final int mode;

	public BookmarkSyncTask(BookmarkFragment owner, int mode) {
		this.mode = mode;
		this.owner = owner;
	}

	@Override
	public final Void doInBackground(Void... params) {
		switch (mode) {
		case 0: {
			final BookmarkFragment bf = owner;
			String lastUpdateTime = Utils.getPrefValue("BookmarkUpdateTime");
			if (lastUpdateTime == null) {
				// With no stored time, "0" is passed, so the fetch starts from the beginning.
				lastUpdateTime = "0";
			}
			try {
				bf.bookmarkMap = ((app.articles.ReaderApplication) bf.getHolder()).getDataStore().fetchBookmarks(lastUpdateTime);
				// After the fetch, waits three seconds before onPostExecute runs.
				Thread.sleep(3000);
				return null;
			} catch (RuntimeException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}
		default:
			try {
				final BookmarkFragment bf = owner;
				// Assumes bookmarkIds is an ArrayList of String. Any exception stops the loop and
				// is only printed.
				for (String contentID : (ArrayList<String>) bf.bookmarkIds) {
					((app.articles.ReaderApplication) bf.getHolder()).loadContent(contentID);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}
	
	@Override
	public final void onPostExecute(Void result) {
		switch (mode) {
		case 0:
			BookmarkFragment bf = owner;
			try {
				bf.loadBookmarks();
			} catch (Exception e) {
				System.out.println("目前同步失敗 " + e);
				Utils.toastText(bf.syncFailMessage, true);
				bf.hideLoading();
			}
			break;
		default:
			System.out.println("目前 updateissuccess3 " + owner.syncSucceeded);
			owner.hideLoading();
			// syncSucceeded chooses exactly one of the two toasts.
			if (owner.syncSucceeded) {
				Utils.toastText(owner.syncSuccessMessage, true);
			}
	        if (!owner.syncSucceeded) {
	        	Utils.toastText(owner.syncFailMessage, true);
	        }
			owner.updateLayout();
			break;
		}
	}
}
