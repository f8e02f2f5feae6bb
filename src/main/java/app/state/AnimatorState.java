package app.state;

import app.loader.LoadResult;

/** Told when a load has completed, with its error or its result. */
public interface AnimatorState {
	void onCompleted(Exception error, LoadResult result);
}
