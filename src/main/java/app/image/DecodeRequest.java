package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Point;

/**
 * A decoded image and what is known about it: the cache key it was loaded under, its MIME type,
 * the bitmap, the original size, and the sample size used. A failed decode keeps its error.
 */
public class DecodeRequest {
	public final String key;
	/** The cache key, under the name the memory cache files it. */
	public final String path;
	public final String mimeType;
	public final Bitmap bitmap;
	public final Point size;
	public int sampleSize;
	/** Decoder for animated images, when the source is one. */
	public Object callback;
	/** Decoder for tiles of a large image, when it is decoded by region. */
	public BitmapRegionDecoder regionDecoder;
	public Exception error;
	public final long createdAt = System.currentTimeMillis();

	public DecodeRequest(String key, String mimeType, Bitmap bitmap, Point size) {
		this.key = key;
		this.path = key;
		this.mimeType = mimeType;
		this.bitmap = bitmap;
		this.size = size;
	}
}
