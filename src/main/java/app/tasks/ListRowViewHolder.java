/*
 * Pairs one row's icon ImageView with its title TextView.
 */
package app.tasks;

import android.widget.ImageView;
import android.widget.TextView;

public final class ListRowViewHolder {
    public ImageView icon;
    public TextView title;
}
