package e3;

import android.graphics.Bitmap;

/**
 * A decoded image kept in the image loader's memory cache: a is its key, g the bitmap.
 */
public final class b_2 {
	public final String a;
	public final Bitmap g;

	public b_2(String key, Bitmap bitmap) {
		this.a = key;
		this.g = bitmap;
	}
}
