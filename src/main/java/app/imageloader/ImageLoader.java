package app.imageloader;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.cache.DiskCache;

/**
 * The image loader behind contents.ContentLoadTask modes 1 and 2: the requests running per key
 * (only the one registered may deliver), its caches and its context.
 */
public class ImageLoader {
	/** The caches of the loader. */
	public static class Caches {
		public DiskCache diskCache;
	}

	public final Map<String, Object> requests = new HashMap<>();
	public final Caches caches = new Caches();
	public final Context context;

	public ImageLoader(Context context) {
		this.context = context;
	}
}
