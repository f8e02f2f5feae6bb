/*
 * Bidirectional iterator over a zzaz list by index. position is the index of the next element to
 * return, so next reads it and then steps forward, while previous steps back and then reads. The
 * size is captured at construction and bounds hasNext.
 */
package app.maps.collection;

import com.google.android.gms.internal.maps.zzas;
import com.google.android.gms.internal.maps.zzaz;
import com.google.android.gms.internal.maps.zzbg;

import java.util.NoSuchElementException;

public final class IndexedListIterator extends zzbg {

    public final zzaz list;

    public final int size;

    public int position;

    public IndexedListIterator(zzaz list, int i) {
        int size = list.size();
        // The starting index is checked against the size before any field is set.
        zzas.zzb(i, size, "index");
        this.size = size;
        this.position = i;
        this.list = list;
    }

    public final Object getElement(int i) {
        return this.list.get(i);
    }

    @Override
    public final boolean hasNext() {
        return this.position < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.position > 0;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            zzaz list = this.list;
            int i = this.position;
            // Post-increment: with position 2, next returns element 2 and leaves position at 3.
            this.position = i + 1;
            return list.get(i);
        }
        throw new NoSuchElementException();
    }

    @Override
    public final int nextIndex() {
        return this.position;
    }

    @Override
    public final Object previous() {
        if (hasPrevious()) {
            zzaz list = this.list;
            // Pre-decrement: from position 3, previous returns element 2 and sets position to 2,
            // so next followed by previous returns the same element twice.
            int i = this.position - 1;
            this.position = i;
            return list.get(i);
        }
        throw new NoSuchElementException();
    }

    @Override
    public final int previousIndex() {
        // This is -1 when the iterator is at the start.
        return this.position - 1;
    }
}
