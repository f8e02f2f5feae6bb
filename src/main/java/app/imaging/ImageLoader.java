package app.imaging;

import java.util.ArrayList;
import java.util.List;

import app.items.ListItem;

/** An image loader with its registered listeners. */
public class ImageLoader {
	public final List<ListItem> listeners = new ArrayList<>();
}
