package app.imageloader;

import app.image.DecodeRequest;

/** A load of a cached image from disk; keeps the outcome. */
public class DiskLoadRequest implements LoadCallback {
	public final String key;
	public Exception error;
	public DecodeRequest result;

	public DiskLoadRequest(String key) {
		this.key = key;
	}

	@Override
	public void onComplete(Exception e, DecodeRequest result) {
		this.error = e;
		this.result = result;
	}
}
