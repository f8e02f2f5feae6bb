/*
 * Keeps the loader entries for one owner alive across configuration changes in a SparseArrayCompat
 * of LoaderInfo values, and tears all of them down when the ViewModel is cleared.
 */
package app.loader;

import androidx.collection.SparseArrayCompat;
import androidx.lifecycle.ViewModel;

public final class LoaderViewModel extends ViewModel {
    public static final LoaderViewModelFactory FACTORY = new LoaderViewModelFactory();
    public final SparseArrayCompat loaders = new SparseArrayCompat();
    public boolean cleared = false;

    @Override
    public final void onCleared() {
        super.onCleared();
        SparseArrayCompat loaders = this.loaders;
        int len = loaders.size();

        // Each entry is destroyed before the array is emptied, so no loader survives the cleared
        // scope.
        for (int i = 0; i < len; ++i) {
            ((LoaderManagerImpl.LoaderInfo) loaders.valueAt(i)).destroy(true);
        }

        loaders.clear();
    }
}
