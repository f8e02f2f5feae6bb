package app.futures;

import app.loader.ContentResponse;

/** Told when a content stream was opened (with its response) or could not be. */
public interface AnimatorState {
	void onCompleted(Exception e, ContentResponse response);
}
