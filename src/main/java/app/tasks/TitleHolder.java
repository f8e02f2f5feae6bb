package app.tasks;

import android.widget.TextView;

/**
 * holder class for a title text view
 *
 */
public final class TitleHolder {
	/**
	 * Cached reference to a title view.
	 */
	public TextView title;
}
