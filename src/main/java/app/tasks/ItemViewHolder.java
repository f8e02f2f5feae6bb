/*
 * Holds the icon ImageView and title TextView of one row.
 */
package app.tasks;

import android.widget.ImageView;
import android.widget.TextView;

public final class ItemViewHolder {
    public ImageView icon;
    public TextView title;
}
