/*
 * Bare holder pairing a title TextView with its subtitle TextView.
 */
package app.tasks;

import android.widget.TextView;

public final class TextViewPair {
    public TextView subtitleView;
    public TextView titleView;
}
