/*
 * Iterator that yields its one element exactly once. The first next sets returned, after which
 * hasNext is false and next throws NoSuchElementException.
 */
package app.maps.collection;

import com.google.android.gms.internal.maps.zzbf;

import java.util.NoSuchElementException;

public final class SingletonIterator extends zzbf {

    public boolean returned;

    public final Object element;

    public SingletonIterator(Object obj) {
        this.element = obj;
    }

    @Override
    public final boolean hasNext() {
        return !this.returned;
    }

    @Override
    public final Object next() {
        if (!this.returned) {
            this.returned = true;
            return this.element;
        }
        throw new NoSuchElementException();
    }
}
