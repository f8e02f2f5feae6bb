package app.imageloader;

import app.image.DecodeRequest;

/** Told when a decode finished: the error, or the decoded image. */
public interface LoadCallback {
	void onComplete(Exception e, DecodeRequest result);
}
