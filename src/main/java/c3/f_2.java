package c3;

import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * The target view of an image request, held weakly.
 */
public final class f_2 extends WeakReference<ImageView> {
	public f_2(ImageView view) {
		super(view);
	}
}
