/*
 * Deletes the bookmark of the holder's content once a removal animation ends. The listener field
 * must be an ActionClickListener whose target is the screen to update. Mode 0 serves
 * BookmarkFragment, and its static selectedTab picks the table. On tab 0 a logged-in user's row is
 * flagged, while other users' rows are deleted. On tab 1 the row is deleted from ReceiveArticles.
 * Every other mode deletes through a BookmarkDetail screen. In each case the adapter item is
 * removed and the list redrawn only when the database reports a changed row.
 */
package app.reader;

import android.content.ContentValues;
import android.view.View;
import android.view.animation.Animation;

import com.galdador.newone.android.ui.phone.BookmarkDetail;
import com.libs.dataBase.ROContent;

import app.asynctask.ActionClickListener;
import app.support.DbLock;
import app.holder.ArticleViewHolder;
import app.tasks.ContentDatabaseAdaptor;

public final class BookmarkRemoveListener implements Animation.AnimationListener {
	
	/**
	 * 0 for BookmarkFragment; any other value for BookmarkDetail.
	 */
	public final int mode;
	/**
	 * Only its target is used, through a cast to ActionClickListener.
	 */
	public final View.OnClickListener listener;
	public final ArticleViewHolder holder;
	
	public BookmarkRemoveListener(View.OnClickListener l, ArticleViewHolder holder, int mode) {
		this.mode = mode;
		listener = l;
		this.holder = holder;
	}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		switch(mode) {
		case 0:
			final ROContent content = (ROContent)holder.content;
			final int tid;
			// The tab is read when the animation ends, not when it starts. Tabs other than 0 and 1
			// change nothing.
			switch (tid = BookmarkFragment.selectedTab) {
            case 0:
            	BookmarkFragment bf = ((BookmarkFragment)((ActionClickListener)listener).target);
            	final String contentID = content.getContentID();
            	// Holding the fragment's lock keeps this database work from overlapping other code
            	// that locks the same fragment.
            	synchronized (bf) {
            		ContentDatabaseAdaptor oneadpter = bf.getRootActivity().getOneDbadapter();
            		long done = 0L;
            		// The finally block closes the adaptor even when the update or delete throws.
            		try {
            			oneadpter.open();
            			// a logged-in user's bookmark is flagged for sync instead of being deleted
            			if (((app.articles.ReaderApplication) bf.getHolder()).config.getLoginUser() != null) {
            				ContentValues values = new ContentValues();
                			values.put("BookmarkStatus", "0");
                			values.put("newUpdate", "1");
            				done = oneadpter.updateRecord("ArticleBookmarks", contentID, values);
            			} else {
	            			done = oneadpter.deleteBookmark(contentID);
            			}
            			
            			// With zero rows changed, the list is left unchanged.
            			if (done > 0) {
            				bf.getDataAdapter().getItems().remove(contentID);
            				bf.getDataAdapter().notifyDataSetChanged();
            			}
            		} finally {
            			oneadpter.close();
            		}
            	}
            	break;
            case 1:
            	bf = ((BookmarkFragment)((ActionClickListener)listener).target);
            	final String bcontentID = content.getContentID();
            	synchronized (bf) {
            		ContentDatabaseAdaptor cidb = ((app.articles.ReaderApplication) bf.getHolder()).getDatabaseAdaptor();
            		long result = 0L;
            		try {
            			cidb.open();
            			synchronized(new DbLock(cidb, 25)) {
            				result = cidb.delete("ReceiveArticles", "ContentID=?", new String[]{bcontentID});
            			}
            			
            			if (result > 0) {
            				bf.getDataAdapter().getItems().remove(bcontentID);
            				bf.getDataAdapter().notifyDataSetChanged();
            			}
            		} finally {
            			cidb.close();
            		}
            	}
            	break;
			}
			break;
		default:
			final ROContent content2 = (ROContent)holder.content;
			BookmarkDetail bd = ((BookmarkDetail)((ActionClickListener)listener).target);
			String contentID2 = content2.getContentID();
			// Read here but not used in this branch.
			int tab = BookmarkDetail.selectedTab;
			synchronized (bd) {
        		ContentDatabaseAdaptor cdb = bd.getImplemetationHolder().getDatabaseAdaptor();
        		try {
        			cdb.open();
        			// Always deletes the row, with no logged-in check here.
        			final long done = cdb.deleteBookmark(contentID2);
        			if (done > 0) {
        				bd.getBookmarkAdapter().getItems().remove(contentID2);
        				// The list is refreshed before the empty state is updated.
        				bd.refreshList();
        				bd.updateEmptyState();
        			}
        		} finally {
        			cdb.close();
        		}
        	}
			break;
		}
	}

	/**
	 * Does nothing in every mode, as does onAnimationStart.
	 */
	@Override
	public final void onAnimationRepeat(Animation animation) {
		switch(mode) {
		case 0:
			break;
		default:
			break;
		}
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		switch(mode) {
		case 0:
			break;
		default:
			break;
		}
	}
	
	private void resetAnimation(Animation animation) {}
	
	private void cancelAnimation(Animation animation) {}

	private void resumeAnimation(Animation animation) {}

	private void pauseAnimation(Animation animation) {}
}
