/*
 * Touch handler for the article scroll view that turns gestures into reading controls. Left and
 * right swipes call the fragment's canPlay and canPause, a single tap while GlobalFlags.paused is
 * set toggles auto-scroll, and flings during auto-scroll change the speed level. The two
 * ScrollTask instances are posted and removed on their own Handlers: a tap schedules showTask, and
 * swipes or a tap during auto-scroll cancel hideTask.
 */
package app.reader;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;

import app.articles.ScrollTask;
import app.content2.GlobalFlags;
import app.content2.SwipeTouchListener;

import com.galdador.customize.VariableStore;
import com.libs.framworks.BaseActivity;

public final class ScrollSwipeListener extends SwipeTouchListener {
    public final ScrollTask hideTask;
    public final View scrollView;
    public final Handler showHandler;
    public final Handler hideHandler;
    public final ScrollTask showTask;
    public final BaseActivity activity;
    public int lastPosition;
    public boolean swiping2;
    public final ArticleFragment owner;
    /**
     * Starts at 0 and is changed only by onFling, which moves it within 1 to 10: at 10 a further
     * speed-up is refused, and at 1 a slow-down is refused.
     */
    public int speedLevel;
    public int swipeSpeedReset;

    public ScrollSwipeListener(ArticleFragment playerFragment, ScrollView beginSrollView,
            BaseActivity baseActivity) {
        super(beginSrollView);
        this.hideHandler = new Handler();
        this.showHandler = new Handler();
        this.hideTask = new ScrollTask(this, 0);
        this.showTask = new ScrollTask(this, 1);
        this.owner = playerFragment;
        this.scrollView = beginSrollView;
        this.activity = baseActivity;
        this.lastPosition = -1;
    }

    @Override // app.content2.SwipeTouchListener
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f) {
        // Returns true (consumed) while auto-scroll is on or when either event is null; only a
        // fling with both events and auto-scroll off returns false.
        Boolean bool = true;
        if (this.swiping2) {
            // Negative velocity speeds up and positive velocity slows down; zero velocity changes
            // nothing but is still consumed.
            if (f < 0.0F) {
                Toast.makeText(this.activity, "捲動<下>加速", 0).show();
                this.swipeSpeedReset = 1;
                int i = this.speedLevel + 1;
                if (i <= 10) {
                    this.speedLevel = i;
                }
            } else if (f > 0.0F) {
                Toast.makeText(this.activity, "捲動<上>減速", 0).show();
                this.swipeSpeedReset = 1;
                int i2 = this.speedLevel - 1;
                if (i2 >= 1) {
                    this.speedLevel = i2;
                }
            }
        } else if (!(motionEvent == null || motionEvent2 == null)) {
            bool = false;
        }

        return bool;
    }

    @Override // app.content2.SwipeTouchListener
    public final boolean onSingleTap() {
        if (GlobalFlags.paused) {
            if (!this.swiping2) {
                // The first tap only schedules showTask after 500 ms; swiping2 is not set here.
                this.showHandler.postDelayed(this.showTask, 500);
            } else {
                Toast.makeText(this.activity, "《捲動功能》 關閉", 0).show();
                // A tap during auto-scroll turns it off and cancels any pending hideTask.
                this.hideHandler.removeCallbacks(this.hideTask);
                this.swiping2 = false;
            }
            return true;
        }
        return false;
    }

    @Override // app.content2.SwipeTouchListener
    public final Boolean onSwipeLeft() {
        // Auto-scroll is switched off before the fragment is called, so a later fling is handled
        // as a normal gesture.
        this.swiping2 = false;
        this.hideHandler.removeCallbacks(this.hideTask);
        this.owner.canPlay();
        return true;
    }

    @Override // app.content2.SwipeTouchListener
    public final Boolean onSwipeRight() {
        this.swiping2 = false;
        this.hideHandler.removeCallbacks(this.hideTask);
        this.owner.canPause();
        return true;
    }

    @Override // app.content2.SwipeTouchListener, android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Every touch marks swiping as allowed in VariableStore before the base class handles the
        // gesture.
        VariableStore.setCanSwipe(true);
        return super.onTouch(view, motionEvent);
    }
}
