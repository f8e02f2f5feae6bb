package detail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/** A content row with its image; told when the image load has finished (FacebookCallback mode 21). */
public class ContentItemView extends FrameLayout {
	public ImageView contentImage;
	public boolean contentImageLoaded;

	public ContentItemView(Context context) {
		super(context);
	}

	public ContentItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Marks the content image as loaded. */
	public void getLoadContentImageCompleted() {
		contentImageLoaded = true;
	}
}
