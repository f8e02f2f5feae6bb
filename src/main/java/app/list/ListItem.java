package app.list;

import android.net.Uri;

/** A request for one item of content, known by its uri (file://, content:// or http(s)://). */
public class ListItem {
	public final Uri uri;

	public ListItem(Uri uri) {
		this.uri = uri;
	}
}
