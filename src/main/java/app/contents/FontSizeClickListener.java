/*
 * Click listener that steps the Contents screen's article text size through five dimension
 * resources, smallest, smaller, normal, bigger and biggest, and applies the new size to the full
 * text view. Mode 0 moves one step smaller and every other mode one step larger, each stopping at
 * the end of the scale.
 */
package app.contents;

import android.view.View;
import android.widget.TextView;

import com.galdador.businessweek.reader.R;
import com.galdador.newoner.android.Contents;

public final class FontSizeClickListener implements View.OnClickListener {
    public final int mode;

    public final Contents contents;

    public FontSizeClickListener(Contents e, int mode) {
        this.mode = mode;
        this.contents = e;
    }

    @Override
    public final void onClick(View v) {
        // getDimension already returns pixels scaled for the display, so the size is set with
        // COMPLEX_UNIT_PX to avoid scaling it a second time.
        switch (this.mode) {
            case 0:
                // Example: normal becomes smaller and smallest stays smallest; a value outside the
                // five is kept and simply reapplied.
                if (this.contents.fontSizeRes == R.dimen.font_biggest) {
                    this.contents.fontSizeRes = R.dimen.font_bigger;
                } else if (this.contents.fontSizeRes == R.dimen.font_bigger) {
                    this.contents.fontSizeRes = R.dimen.font_normal;
                } else if (this.contents.fontSizeRes == R.dimen.font_normal) {
                    this.contents.fontSizeRes = R.dimen.font_smaller;
                } else if (this.contents.fontSizeRes == R.dimen.font_smaller || this.contents.fontSizeRes == R.dimen.font_smallest) {
                    this.contents.fontSizeRes = R.dimen.font_smallest;
                }
                ((TextView) this.contents.findViewById(R.id.tv_full_text)).setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, this.contents.getResources().getDimension(this.contents.fontSizeRes));
            return;
            default:
                // Example: smaller becomes normal and biggest stays biggest.
                if (contents.fontSizeRes == R.dimen.font_biggest) {
                    contents.fontSizeRes = R.dimen.font_biggest;
                } else if (contents.fontSizeRes == R.dimen.font_bigger) {
                    contents.fontSizeRes = R.dimen.font_biggest;
                } else if (contents.fontSizeRes == R.dimen.font_normal) {
                    contents.fontSizeRes = R.dimen.font_bigger;
                } else if (contents.fontSizeRes == R.dimen.font_smaller) {
                    contents.fontSizeRes = R.dimen.font_normal;
                } else if (contents.fontSizeRes == R.dimen.font_smallest) {
                    contents.fontSizeRes = R.dimen.font_smaller;
                }
                ((TextView) contents.findViewById(R.id.tv_full_text)).setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, contents.getResources().getDimension(contents.fontSizeRes));
        }
    }
}
