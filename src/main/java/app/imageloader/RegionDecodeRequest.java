package app.imageloader;

import app.image.DecodeRequest;

/** A decode of one region of a large image (ContentRemoveTask mode 1); keeps the outcome. */
public class RegionDecodeRequest implements LoadCallback {
	public Exception error;
	public DecodeRequest result;

	@Override
	public void onComplete(Exception e, DecodeRequest result) {
		this.error = e;
		this.result = result;
	}
}
