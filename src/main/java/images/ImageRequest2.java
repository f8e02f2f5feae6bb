package images;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.image.DecodeRequest;

/**
 * A bitmap request shared by the callers of one url (DispatchTask kind 5): the owner's table of
 * running requests, the url, the callbacks waiting on it, and the pending transforms. finish()
 * keeps the outcome and drops the request from the owner's table.
 */
public class ImageRequest2 {
	/** The loader that runs the requests, keyed by url. */
	public static class Owner {
		public final Map<String, ImageRequest2> cache = new HashMap<>();
	}

	public final Owner owner;
	public final String url;
	public final ArrayList<Object> callbacks = new ArrayList<>();
	public ArrayList<Object> pending;
	public Exception error;
	public DecodeRequest result;

	public ImageRequest2(Owner owner, String url) {
		this.owner = owner;
		this.url = url;
	}

	public void finish(Exception e, DecodeRequest result) {
		this.error = e;
		this.result = result;
		if (owner.cache.get(url) == this) owner.cache.remove(url);
	}
}
