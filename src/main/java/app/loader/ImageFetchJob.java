package app.loader;

import app.cache.DiskCache;
import app.image.DecodeRequest;

/**
 * One image being loaded: key names it in the cache, request says how to decode it, allowGif
 * keeps animated GIFs as such. finish hands the decoded image (or the error) to the listener.
 */
public class ImageFetchJob {

	public interface Listener {
		void onImageLoaded(Exception error, DecodeRequest result);
	}

	public final String key;
	public final DiskCache cache;
	public final ImageRequest request;
	public final boolean allowGif;
	public Listener listener;
	public DecodeRequest result;
	public Exception error;

	public ImageFetchJob(String key, DiskCache cache, ImageRequest request, boolean allowGif) {
		this.key = key;
		this.cache = cache;
		this.request = request;
		this.allowGif = allowGif;
	}

	public void finish(Exception error, DecodeRequest result) {
		this.error = error;
		this.result = result;
		if (result != null && error != null) {
			result.error = error;
		}
		if (listener != null) {
			listener.onImageLoaded(error, result);
		}
	}
}
