package c3;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Shows a loaded image in its view. Its fields hold the fade-in state (target view s, placeholder
 * q, resources r/p, flags b/i/n, pending parts k..o); cancel() resets that state.
 */
public final class j_2 implements u2.d {
	public static int t = 0;

	public f_2 s;
	public Object q;
	public int r;
	public int p;
	public boolean b;
	public boolean i;
	public Object m;
	public Object l;
	public Object k;
	public Object o;
	public boolean n;

	@Override
	public void cancel() {
		q = null;
		m = null;
		l = null;
		k = null;
		o = null;
	}

	/** Puts the bitmap into the view. */
	public void n(Bitmap bitmap, ImageView view, Object callback) {
		if (view == null)
			return;
		view.setImageBitmap(bitmap);
		n = true;
	}
}
