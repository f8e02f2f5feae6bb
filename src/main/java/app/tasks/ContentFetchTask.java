package app.tasks;

import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.content.SectionArticleFragment;
import app.content.SectionArticleListFragment;
import app.content.detail.ContentDetailView;

import com.galdador.newone.android.Comments;
import com.galdador.newone.android.ui.Content;

import org.pribeno.rodata.ROContent;

/**
 * One Runnable for several small jobs, picked by kind:
 * 0 (ContentDetailView, ROContent, Handler): load the article from the server through the content
 *   manager and send a Message whose obj is the article (or null when it could not be had);
 * 1 (Comments, Handler): the comment list request; the code offers no comment service, so the
 *   reply is what 1280 (nothing fetched) and the list stays as it is;
 * 8 (SectionArticleFragment, row view, bind version): bind the row, skipped by the fragment when
 *   the version is stale;
 * 9 (SectionArticleListFragment, size key, view): remember the laid-out size of the view under
 *   the key in sizeCache (a zero width or height keeps the stored one);
 * 12 (Content, Boolean vip, Boolean next): redraw the ad block (checkADCore).
 * callback holds the listener of a request in progress (see TaskRunnable kind 13).
 */
public final class ContentFetchTask implements Runnable {
	public final int kind;
	public final Object target;
	public final Object first;
	public final Object second;
	public Object callback;

	public ContentFetchTask(ContentDetailView view, ROContent content, Handler handler) {
		this.kind = 0;
		this.target = view;
		this.first = content;
		this.second = handler;
	}

	public ContentFetchTask(Comments comments, Handler handler) {
		this.kind = 1;
		this.target = comments;
		this.first = handler;
		this.second = null;
	}

	/** The boolean only selects this overload. */
	public ContentFetchTask(Object target, Object first, Object second, int kind, boolean flag) {
		this.kind = kind;
		this.target = target;
		this.first = first;
		this.second = second;
	}

	@Override
	public void run() {
		switch (kind) {
			case 0: {
				ContentDetailView view = (ContentDetailView) target;
				ROContent content = (ROContent) first;
				ROContent loaded = null;
				try {
					if (content != null && view.dataService != null) {
						loaded = view.dataService.loadContent(content.getContentID());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				Handler handler = (Handler) second;
				Message message = handler.obtainMessage();
				message.arg1 = ContentFetchTask.class.hashCode();
				message.obj = loaded;
				handler.sendMessage(message);
				return;
			}
			case 1: {
				Handler handler = (Handler) first;
				Message message = handler.obtainMessage();
				message.arg1 = ContentFetchTask.class.hashCode();
				message.what = 1280;
				handler.sendMessage(message);
				return;
			}
			case 8:
				((SectionArticleFragment) target).bindItemViewAt((View) first, (Integer) second);
				return;
			case 9: {
				SectionArticleListFragment fragment = (SectionArticleListFragment) target;
				String key = (String) first;
				View view = (View) second;
				// a view not laid out yet is not measured: caching 0x0 would collapse every row of the key
				if (view.getWidth() <= 0 || view.getHeight() <= 0) {
					return;
				}
				Point size = (Point) fragment.sizeCache.get(key);
				if (size == null) {
					size = new Point();
					fragment.sizeCache.put(key, size);
				}
				if (view.getWidth() > 0) {
					size.x = view.getWidth();
				}
				if (view.getHeight() > 0) {
					size.y = view.getHeight();
				}
				return;
			}
			case 12:
				((Content) target).checkADCore((Boolean) first, (Boolean) second);
				return;
			default:
				return;
		}
	}
}
