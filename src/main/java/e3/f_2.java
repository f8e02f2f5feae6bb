package e3;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * Second-level image cache: images pushed out of the LRU cache stay here until memory is short.
 */
public final class f_2 {
	public final HashMap<String, SoftReference<b_2>> a = new HashMap<String, SoftReference<b_2>>();

	public synchronized b_2 get(String key) {
		SoftReference<b_2> ref = a.get(key);
		b_2 info = ref == null ? null : ref.get();
		if (ref != null && info == null)
			a.remove(key);
		return info;
	}

	public synchronized void put(String key, b_2 info) {
		a.put(key, new SoftReference<b_2>(info));
	}
}
