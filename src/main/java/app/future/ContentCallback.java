package app.future;

import app.image.DecodeRequest;

/** Told when an image was decoded, or why it could not be (contents.ContentLoadTask mode 2). */
public interface ContentCallback {
	void onCompleted(Exception e, DecodeRequest result, Object extra);
}
