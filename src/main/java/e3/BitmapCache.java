package e3;

import a3.g_2;

/**
 * The image loader's memory cache: the LRU cache j, backed by its soft cache.
 */
public final class BitmapCache {
	public final g_2 j;

	public BitmapCache(int maxBytes) {
		j = new g_2(maxBytes);
	}

	/** The cached image for the key, or null. */
	public b_2 u(String key) {
		if (key == null)
			return null;
		b_2 info = j.get(key);
		if (info == null) {
			info = j.g.get(key);
			if (info != null)
				j.put(key, info);
		}
		return info;
	}

	public void put(String key, b_2 info) {
		if (key != null && info != null)
			j.put(key, info);
	}
}
