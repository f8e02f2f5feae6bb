/*
 * Plain holder pairing one TextView with one ImageView, filled in by callers.
 */
package app.contents;

import android.widget.ImageView;
import android.widget.TextView;

public final class ItemViewHolder {
    public TextView text;
    public ImageView icon;
}
