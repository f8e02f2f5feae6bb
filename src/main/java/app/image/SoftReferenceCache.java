package app.image;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/** Images evicted from the strong cache, kept while memory allows. */
public class SoftReferenceCache {
	public final HashMap<String, SoftReference<DecodeRequest>> map = new HashMap<>();

	public void put(String key, DecodeRequest request) {
		map.put(key, new SoftReference<>(request));
	}
}
