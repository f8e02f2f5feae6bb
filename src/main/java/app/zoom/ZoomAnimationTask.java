/*
 * Animates an image zoom from startScale to endScale over 200 ms, applying one step per frame and
 * reposting itself on the image view until the interpolated progress reaches 1.
 */
package app.zoom;

import android.view.View;

public final class ZoomAnimationTask implements Runnable {

    public final ImageZoomer zoomer;
    public final float endScale;
    public final float startScale;
    public final float focusX;
    public final float focusY;
    public final long startTime;

    public ZoomAnimationTask(ImageZoomer imagezoomer, float from, float to, float focusX, float focusY) {
        this.zoomer = imagezoomer;
        this.focusX = focusX;
        this.focusY = focusY;
        // The clock starts at construction, so any delay before the first run shortens the visible
        // animation.
        this.startTime = System.currentTimeMillis();
        this.startScale = from;
        this.endScale = to;
    }

    @Override
    public final void run() {
        ImageZoomer imagezoomer = this.zoomer;
        View view = imagezoomer.getImageView();

        if (view == null) {
            return;
        }

        float progress = Math.min(1.0F, (float) (System.currentTimeMillis() - this.startTime) * 1.0F / ((float) 200));
        float interpolation = ImageZoomer.interpolator.getInterpolation(progress);
        // Dividing the wanted absolute scale by the current one gives the relative factor for
        // postScale: zooming 1 to 3, an interpolation of 0.5 wants 2, and at a current scale of
        // 1.5 the factor is 1.333.
        float scaleFactor = (this.startScale + (this.endScale - this.startScale) * interpolation) / imagezoomer.getScale();
        imagezoomer.matrix.postScale(scaleFactor, scaleFactor, this.focusX, this.focusY);
        imagezoomer.applyMatrix();
        if (interpolation < 1.0F)
            view.postOnAnimation(this);
    }
}
