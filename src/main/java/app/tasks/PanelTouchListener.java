/*
 * Forwards touches on a panel to its gesture detector. When a touch starts while the content is
 * hidden, the listener shifts the following events by one content size, shares that offset with
 * the panel's gesture listener, and posts the panel's animation runnable on an up event the
 * detector did not consume.
 */
package app.tasks;

import android.view.MotionEvent;
import android.view.View;

import com.galdador.newone.android.Panel;

public final class PanelTouchListener implements View.OnTouchListener {

    public final Panel panel;
    public boolean dragging;
    public int dragX;
    public int dragY;

    public PanelTouchListener(Panel panel) {
        this.panel = panel;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (action == 0) {
            this.dragX = 0;
            this.dragY = 0;
            if (this.panel.content.getVisibility() == 8) {
                if (this.panel.orientation == 1) {
                    // A unit direction is stored now and scaled on the next event: vertical panels
                    // use -1 at position 0 and 1 otherwise, horizontal ones -1 at position 2 and 1
                    // otherwise.
                    this.dragY = this.panel.position != 0 ? 1 : -1;
                } else {
                    this.dragX = this.panel.position != 2 ? 1 : -1;
                }
            }
            this.dragging = true;
        } else {
            if (this.dragging) {
                // For example, a vertical panel at position 0 with contentHeight 400 gives the
                // listener an offset of -400, and this and every later event are shifted by +400
                // until the next down.
                this.dragX *= this.panel.contentWidth;
                this.dragY *= this.panel.contentHeight;
                PanelGestureListener gestureListener = this.panel.gestureListener;
                gestureListener.offsetX = this.dragX;
                gestureListener.offsetY = this.dragY;
                this.dragging = false;
                this.dragX = -this.dragX;
                this.dragY = -this.dragY;
            }
            motionEvent.offsetLocation((float) this.dragX, (float) this.dragY);
        }
        // Always returns false; the runnable is posted only for an up event (action 1) that the
        // detector did not consume.
        if (this.panel.gestureDetector.onTouchEvent(motionEvent) || action != 1) {
            return false;
        }
        this.panel.post(this.panel.animationRunnable);
        return false;
    }
}
