/*
 * Turns double taps into stepped zooms of the image around the tap point, using the zoomer stored
 * in its public field. While that field is null, every callback returns false.
 */
package app.zoom;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class ZoomGestureListener implements GestureDetector.OnDoubleTapListener {

    public ImageZoomer zoomer;

    @Override
    public final boolean onDoubleTap(MotionEvent motionevent) {
        ImageZoomer zoomer = this.zoomer;
        if (zoomer == null) {
            return false;
        }
        try {
            float scale = zoomer.getScale();
            float x = motionevent.getX();
            float y = motionevent.getY();
            // Each double tap steps through the zoom levels 1.75, 3.0 and back to 1.0.
            float targetScale;
            // Thresholds compare the current scale, so 0.8 or 1.2 go to 1.75, 2.0 goes to 3.0, and
            // 3.0 or more resets to 1.0.
            if (scale < 1.75F) {
                targetScale = 1.75F;
            } else if (scale < 3.0F) {
                targetScale = 3.0F;
            } else {
                targetScale = 1.0F;
            }
            zoomer.zoomTo(targetScale, x, y);
        } catch (ArrayIndexOutOfBoundsException e) {}
        return true;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent event) {
        return false;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent event) {
        if (this.zoomer == null) {
            return false;
        }

        this.zoomer.getImageView();
        return false;
    }
}
