/*
 * Immutable set with exactly one element. Membership, hash code and text all come from that
 * element, and both iterator methods return a fresh SingletonIterator over it.
 */
package app.maps.collection;

import com.google.android.gms.internal.maps.zzba;
import com.google.android.gms.internal.maps.zzbf;

import java.util.Iterator;

public final class SingletonImmutableSet extends zzba {

    public final transient Object element;

    public SingletonImmutableSet(Object obj) {
        this.element = obj;
    }

    @Override
    public final boolean contains(Object obj) {
        // Equality is tested on the stored element, so the element must be non-null; contains,
        // hashCode and toString all call methods on it.
        return this.element.equals(obj);
    }

    @Override
    public final int hashCode() {
        // A set's hash is the sum of its elements' hashes, so with one element it is just that
        // element's hash.
        return this.element.hashCode();
    }

    @Override
    public final Iterator iterator() {
        return new SingletonIterator(this.element);
    }

    @Override
    public final int size() {
        return 1;
    }

    @Override
    public final String toString() {
        String obj = this.element.toString();
        // The capacity is the element text plus two for the brackets, so "a" becomes "[a]" with no
        // resizing.
        StringBuilder sb = new StringBuilder(obj.length() + 2);
        sb.append('[');
        sb.append(obj);
        sb.append(']');
        return sb.toString();
    }

    @Override
    public final int zza(Object[] objArr, int i) {
        // Stores the element at the given offset and returns the next free slot.
        objArr[i] = this.element;
        return i + 1;
    }

    @Override
    public final zzbf zzd_3() {
        return new SingletonIterator(this.element);
    }
}
