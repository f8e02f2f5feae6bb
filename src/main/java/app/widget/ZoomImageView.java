package app.widget;

import android.content.Context;

import uk.co.senab.photoview.PhotoView;

/**
 * Pinch-zoom image page of the article image viewer (PhotoView).
 */
public class ZoomImageView extends PhotoView {

	public ZoomImageView(Context context) {
		super(context);
	}
}
