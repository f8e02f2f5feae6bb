package app.callback;

import app.list.ListItem;

/** Told when the content of a list item has been loaded (or failed with error). */
public interface ContentCallback {
	void onContentLoaded(Exception error, ListItem item, Object result);
}
