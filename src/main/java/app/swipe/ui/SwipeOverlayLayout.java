package app.swipe.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.libs.userInterfaces.BaseSwipeView;

/**
 * Lays a full-size overlay over one page of a swipe view, with the shade added first so any later
 * children draw above it. A mode-1 touch handler turns a single tap into a jump to this overlay's
 * page.
 */
public final class SwipeOverlayLayout extends FrameLayout {

    public final BaseSwipeView swipeView;

    public int currentIndex = -1;

    /** Full-size black shade, fully transparent at first. */
    public final View shade;

    public SwipeOverlayLayout(BaseSwipeView swipeView, Context context) {
        super(context);

        this.swipeView = swipeView;
        this.shade = new View(getContext());
        shade.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shade.setBackgroundColor(Color.BLACK);
        shade.setAlpha(0.0f);
        addView(shade);
        setOnTouchListener(new SwipeTouchHandler(1, this, this));
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Every touch is taken here while another page is current, so children only get touches
        // when this overlay's page is the current one.
        return swipeView.currentIndex != currentIndex;
    }
}
