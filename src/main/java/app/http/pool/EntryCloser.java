/*
 * Pool callback that closes each entry it visits when the entry is too old compared with one fixed
 * timestamp. Mode 0 compares the entry's last update time; any other mode asks the entry whether
 * it has expired at that time.
 */
package app.http.pool;

import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.pool.PoolEntry;
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.pool.PoolEntryCallback;

public final class EntryCloser implements PoolEntryCallback {
    // 0: close entries not updated since the given time; otherwise close entries expired at the given time
    public final int mode;

    public final long time;

    /**
     * The argument order is time, then mode, the reverse of the field order.
     */
    public EntryCloser(long time, int mode) {
        this.mode = mode;
        this.time = time;
    }

    @Override
    public final void process(PoolEntry poolEntry) {
        switch (this.mode) {
            case 0:
                // The comparison is inclusive, so an entry updated exactly at time is closed too.
                if (poolEntry.getUpdated() <= this.time) {
                    poolEntry.close();
                    return;
                }
                return;
            default:
                if (poolEntry.isExpired(this.time)) {
                    poolEntry.close();
                    return;
                }
                return;
        }
    }
}
