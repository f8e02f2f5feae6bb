package app.zoom;

import android.graphics.Matrix;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Zoom state of one ImageView: the image is drawn through matrix, and zoomTo animates the scale
 * around a focus point (ZoomAnimationTask); double taps step the zoom (ZoomGestureListener).
 */
public class ImageZoomer {
    public static final Interpolator interpolator = new AccelerateDecelerateInterpolator();

    public final Matrix matrix = new Matrix();
    public final WeakReference<ImageView> imageViewRef;
    private final float[] values = new float[9];

    public ImageZoomer(ImageView imageView) {
        this.imageViewRef = new WeakReference<ImageView>(imageView);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
    }

    public ImageView getImageView() {
        return imageViewRef.get();
    }

    /** The current scale of the matrix (1 is the image's own size). */
    public float getScale() {
        matrix.getValues(values);
        float scaleX = values[Matrix.MSCALE_X];
        float skewY = values[Matrix.MSKEW_Y];
        return (float) Math.sqrt(scaleX * scaleX + skewY * skewY);
    }

    /** Draws the image through the current matrix. */
    public void applyMatrix() {
        ImageView view = getImageView();
        if (view != null)
            view.setImageMatrix(matrix);
    }

    /** Animates to the given scale around (focusX, focusY). */
    public void zoomTo(float scale, float focusX, float focusY) {
        ImageView view = getImageView();
        if (view != null)
            view.post(new ZoomAnimationTask(this, getScale(), scale, focusX, focusY));
    }
}
