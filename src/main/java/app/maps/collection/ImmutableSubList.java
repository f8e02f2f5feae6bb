/*
 * Read-only view of a contiguous range of a parent zzaz list that shares the parent's backing
 * array from zze. Each index is shifted by offset before reaching the parent, and zzc and zzb give
 * the range's bounds in that array. For example, parent zzc 2, offset 3 and length 4 give zzc 5
 * and zzb 9.
 */
package app.maps.collection;

import com.google.android.gms.internal.maps.zzas;
import com.google.android.gms.internal.maps.zzaz;

public final class ImmutableSubList extends zzaz {

    public final zzaz parent;

    public final transient int offset;

    public final transient int length;

    public ImmutableSubList(zzaz parent, int offset, int length) {
        this.parent = parent;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final Object get(int i) {
        // The index is checked against this view's length, not the parent's size, before offset is
        // added.
        zzas.zza(i, this.length, "index");
        return this.parent.get(i + this.offset);
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final int zzb() {
        return this.parent.zzc() + this.offset + this.length;
    }

    @Override
    public final int zzc() {
        return this.parent.zzc() + this.offset;
    }

    @Override
    public final Object[] zze() {
        return this.parent.zze();
    }

    @Override
    public final zzaz subList(int fromIndex, int toIndex) {
        zzas.zzc(fromIndex, toIndex, this.length);
        zzaz parent = this.parent;
        int offset = this.offset;
        // Asks the parent for shifted bounds instead of nesting one view in another; with offset
        // 3, subList(1, 2) becomes parent.subList(4, 5).
        return parent.subList(fromIndex + offset, toIndex + offset);
    }
}
