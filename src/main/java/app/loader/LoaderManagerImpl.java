package app.loader;

import androidx.loader.content.Loader;

/**
 * The loaders a LoaderViewModel keeps for its owner.
 */
public final class LoaderManagerImpl {

    private LoaderManagerImpl() {
    }

    /**
     * One registered loader with the observer that passes its results on.
     */
    public static final class LoaderInfo {
        public final int id;
        public final Loader loader;
        public LoaderObserver observer;

        public LoaderInfo(int id, Loader loader) {
            this.id = id;
            this.loader = loader;
        }

        /**
         * Stops the loader: a running load is cancelled, the loader abandoned and, when reset is
         * true, reset so its data is released.
         */
        public void destroy(boolean reset) {
            loader.cancelLoad();
            loader.abandon();
            if (reset) {
                loader.reset();
            }
        }
    }
}
