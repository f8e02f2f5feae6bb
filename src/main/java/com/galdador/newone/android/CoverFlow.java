package com.galdador.newone.android;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * Gallery that tilts, pushes back and fades each child by its distance from the centre, producing
 * a cover-flow look.
 */
public class CoverFlow extends Gallery
{
	/**
	 * Graphics Camera used for transforming the matrix of ImageViews
	 */
	public final Camera camera = new Camera();

	public final int maxAngle = 60;
	public final int baseDepth = -100;

	/**
	 * The Centre of the Coverflow
	 */
	public int centerX;
	/**
	 * Fading and zoom apply only within maxAngle degrees.
	 */
	public final boolean fadeEnabled = true;

	/**
	 * Constructor
	 */
	public CoverFlow(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		/**
		 * if this is not set then getChildStaticTransformation will not be
		 * called.
		 */
		this.setStaticTransformationsEnabled(true);
	}

	/**
	 * Transform the Image by 'angle' degrees.
	 *
	 * @param child the view to transform
	 * @param t the transformation receiving the matrix
	 * @param angle the rotation around the Y axis
	 */
	public final void transformChild(ImageView child, Transformation t, int angle)
	{
		camera.save();

		final Matrix imageMatrix = t.getMatrix();
		// Uses the layout params size, so children need fixed pixel sizes; MATCH_PARENT or
		// WRAP_CONTENT would give a wrong pivot.
		final int imageHeight = child.getLayoutParams().height;
		final int imageWidth = child.getLayoutParams().width;
		final int rotationAngle = Math.abs(angle);

		/**
		 * Added a Translation to the Camera, to pan the 3D view of the item.
		 */
		camera.translate(0.0f, 0.0f, 100.0f);

		/**
		 * As the angle of the view gets less, zoom in
		 */
		if (rotationAngle <= maxAngle)
		{
			// For example, 0 degrees gives -100 and 60 degrees gives -10, added to the earlier
			// +100 translation.
			final float zoomAmount = (float) (baseDepth + 1.5 * (double) rotationAngle);
			camera.translate(0.0f, 0.0f, zoomAmount);
			if (fadeEnabled)
			{
				// 0 degrees gives alpha 255 and 60 degrees gives 105, so tilted items are dimmer.
				child.setAlpha((int) (255 - rotationAngle * 2.5));
			}
		}

		camera.rotateY(angle);
		camera.getMatrix(imageMatrix);
		// Moving the pivot to the image centre makes it rotate about its middle rather than its
		// left edge.
		imageMatrix.preTranslate(-(imageWidth / 2), -(imageHeight / 2));
		imageMatrix.postTranslate((imageWidth / 2), (imageHeight / 2));
		// Pairs with save() so translations do not build up from one child to the next.
		camera.restore();
	}

	/**
	 * During scrolling, this asks for the transform the be applied to each
	 * child
	 */
	@Override
	public final boolean getChildStaticTransformation(View child, Transformation t)
	{
		/**
		 * Calculate the centre of the ImageView.
		 */
		final int childCentre = (child.getLeft() + (child.getWidth() / 2));
		final int childWidth = child.getWidth();
		int rotationAngle = 0;

		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);

		/**
		 * If the ImageView is in the Centre of the Gallery, make no alterations
		 * to it.
		 */
		if (childCentre == centerX)
		{
			transformChild((ImageView) child, t, 0);
		}
		else
		{
			/**
			 * Work out the angle the Image should be rotated by
			 */
			rotationAngle = (int) (((float) (centerX - childCentre) / childWidth) * maxAngle);

			/**
			 * If the image would be rotated by more than maxAngle, cap the
			 * rotation
			 */
			if (Math.abs(rotationAngle) > maxAngle)
			{
				rotationAngle = (rotationAngle < 0) ? -maxAngle : maxAngle;
			}

			transformChild((ImageView) child, t, rotationAngle);
		}

		return true;
	}

	/**
	 * Called when the View is resized
	 */
	@Override
	public final void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		// The centre is measured inside the padding; child centres are compared against this
		// value.
		centerX = ((getWidth() - getPaddingLeft() - getPaddingRight()) / 2) + getPaddingLeft();
		super.onSizeChanged(w, h, oldw, oldh);
	}
}
