package util;

import java.util.LinkedHashMap;
import java.util.Map;

import app.image.DecodeRequest;
import app.image.SoftReferenceCache;

/**
 * Strong memory cache of decoded images, least recently used first out. Its size is counted in
 * bitmap bytes against maxSize; entries pushed out go to softCache.
 */
public class CacheRequestHolder {
	public long maxSize;
	public final SoftReferenceCache softCache = new SoftReferenceCache();
	private final LinkedHashMap<String, DecodeRequest> map = new LinkedHashMap<>(16, 0.75F, true);
	private long size;

	public CacheRequestHolder(long maxSize) {
		this.maxSize = maxSize;
	}

	public synchronized DecodeRequest get(String key) {
		return map.get(key);
	}

	public synchronized DecodeRequest put(String key, DecodeRequest request) {
		size += sizeOf(request);
		DecodeRequest previous = map.put(key, request);
		if (previous != null) {
			size -= sizeOf(previous);
		}
		trimToSize();
		return previous;
	}

	public synchronized DecodeRequest remove(String key) {
		DecodeRequest previous = map.remove(key);
		if (previous != null) {
			size -= sizeOf(previous);
		}
		return previous;
	}

	private void trimToSize() {
		while (size > maxSize && !map.isEmpty()) {
			Map.Entry<String, DecodeRequest> eldest = map.entrySet().iterator().next();
			map.remove(eldest.getKey());
			size -= sizeOf(eldest.getValue());
			softCache.put(eldest.getKey(), eldest.getValue());
		}
	}

	private static long sizeOf(DecodeRequest request) {
		return request.bitmap == null ? 0 : request.bitmap.getRowBytes() * (long) request.bitmap.getHeight();
	}
}
