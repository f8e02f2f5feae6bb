/*
 * Holds three text views for one displayed item: a title, a subtitle and a detail line.
 */
package app.contents;

import android.widget.TextView;

public final class MemoViewHolder {
    public TextView titleView;
    public TextView subtitleView;
    public TextView detailView;
}
