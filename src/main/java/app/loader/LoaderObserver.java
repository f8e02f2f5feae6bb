/*
 * Adapts a loader's callbacks to a lifecycle Observer. Each value the observed data emits goes to
 * callback.onLoadFinished together with the loader, and delivered is then set, so later code can
 * tell that at least one result reached the callback.
 */
package app.loader;

import androidx.lifecycle.Observer;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import java.util.Objects;

public final class LoaderObserver<T> implements Observer<T> {

    public final LoaderManager.LoaderCallbacks<T> callback;

    public final Loader<T> loader;

    public boolean delivered = false;

    public LoaderObserver(Loader<T> loader, LoaderManager.LoaderCallbacks<T> callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public final void onChanged(T t) {
        // With debugging on, both strings are built and then thrown away; delivery is the same
        // either way.
        if (PreparedListener.debugEnabled) {
            Objects.toString(loader);
            loader.dataToString(t);
        }
        callback.onLoadFinished(loader, t);
        delivered = true;
    }

    @Override
    public final String toString() {
        return callback.toString();
    }
}
