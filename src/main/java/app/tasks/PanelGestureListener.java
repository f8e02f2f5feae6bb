/*
 * Turns touch gestures into drag state for a Panel. onDown starts a drag only from state 3, resets
 * the accumulated offsets and makes the panel view visible. onScroll adds up finger travel along
 * the panel's orientation, clamps it by side and range, and redraws on change. A fling stores the
 * velocity on that axis, and a fling or a tap posts the panel's settle task.
 */
package app.tasks;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.galdador.newone.android.Panel;

public final class PanelGestureListener implements GestureDetector.OnGestureListener {
    public final Panel panel;

    public float offsetX;
    public float offsetY;

    @Override
    public void onLongPress(MotionEvent e) {

    }

    public PanelGestureListener(Panel panel_paramPanel) {
        this.panel = panel_paramPanel;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Offsets restart from zero at each touch, so onScroll measures travel from this gesture's
        // start.
        this.offsetY = 0.0F;
        this.offsetX = 0.0F;
        // Only state 3 starts a drag; in any other state the touch is refused and nothing changes.
        if (panel.state != 3) {
            return false;
        }
        panel.state = 1;
        // expanded records whether the panel view was already visible before it is forced visible
        // for dragging.
        panel.expanded = panel.panelView.getVisibility() == android.view.View.VISIBLE;

        if (!panel.expanded) {
            panel.panelView.setVisibility(android.view.View.VISIBLE);
        }

        return true;
    }

    @Override
    public boolean onFling(MotionEvent medown, MotionEvent e, float vx, float vy) {
        Panel panel = this.panel;
        panel.state = 5;
        // Orientation 1 keeps the vertical velocity, any other the horizontal one.
        panel.velocity = panel.orientation == 1 ? vy : vx;
        panel.post(panel.settleTask);
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        panel.state = 4;
        int side = this.panel.side;
        float offsetH = 0.0F;
        float offsetV;

        if (this.panel.orientation == 1) {
            // distanceY is the previous position minus the current one, so subtracting adds the
            // finger's travel: moving down 10 px gives distanceY -10 and offsetY +10.
            this.offsetY -= distanceY;

            if (side == 0) {
                // Side 0 clamps to [-rangeFirst, 0] and other sides to [0, rangeFirst]; with
                // rangeFirst 200 an accumulated -250 becomes -200 on side 0 and 0 otherwise.
                offsetV = Math.min(Math.max(this.offsetY, -this.panel.rangeFirst), 0);
            } else {
                offsetV = Math.min(Math.max(this.offsetY, 0), this.panel.rangeFirst);
            }
        } else {

            this.offsetX -= distanceX;

            // Horizontal drags use the same rule with side 2 and rangeSecond, and the vertical
            // offset is held at 0.
            if (side == 2) {
                offsetH = Math.min(Math.max(this.offsetX, -this.panel.rangeSecond), 0);
            } else {
                offsetH = Math.min(Math.max(this.offsetX, 0), this.panel.rangeSecond);
            }
            offsetV = 0.0F;
        }

        // Redrawing only on change means dragging past a limit causes no redraws.
        if (offsetH != this.panel.offsetH || offsetV != this.panel.offsetV) {
            this.panel.offsetH = offsetH;
            this.panel.offsetV = offsetV;
            this.panel.invalidate();
        }
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // A tap posts the settle task whatever the panel's state.
        this.panel.post(this.panel.settleTask);

        return true;
    }
}
