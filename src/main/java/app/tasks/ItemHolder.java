package app.tasks;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * holder class for the image and title views of an item
 *
 */
public final class ItemHolder {
	/** icon image of the item */
	public ImageView image;

	/** title text of the item */
	public TextView title;
}
