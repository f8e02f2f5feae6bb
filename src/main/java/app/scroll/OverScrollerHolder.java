/*
 * Creates one OverScroller for the given Context and holds it in a public final field.
 */
package app.scroll;

import android.content.Context;
import android.widget.OverScroller;

public final class OverScrollerHolder extends ScrollBase
{
    public final OverScroller scroller;

    public OverScrollerHolder(final Context context) {
        this.scroller = new OverScroller(context);
    }
}
