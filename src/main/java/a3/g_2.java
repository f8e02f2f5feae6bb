package a3;

import android.util.LruCache;

import e3.b_2;
import e3.f_2;

/**
 * LRU memory cache of decoded images, sized in bytes; evicted images move to the soft cache g.
 */
public final class g_2 extends LruCache<String, b_2> {
	public final f_2 g = new f_2();

	public g_2(int maxBytes) {
		super(maxBytes);
	}

	@Override
	protected int sizeOf(String key, b_2 value) {
		return value.g == null ? 1 : Math.max(1, value.g.getByteCount());
	}

	@Override
	protected void entryRemoved(boolean evicted, String key, b_2 oldValue, b_2 newValue) {
		if (evicted && oldValue != null)
			g.put(key, oldValue);
	}

	/** Trims the cache to the given size in bytes; a negative size empties it. */
	public void g(long maxBytes) {
		if (maxBytes < 0)
			evictAll();
		else
			trimToSize((int) Math.min(Integer.MAX_VALUE, maxBytes));
	}
}
