/*
 * Future that leases one entry from an AbstractConnPool for a given state and route. get leases
 * under this object's monitor and validates entries idle past the pool's inactivity limit, closing
 * and releasing failed ones before leasing again. It then stores the entry in entryRef, calls the
 * pool's onLease and notifies the callback. cancel flips the cancelled flag once, marks the future
 * done and wakes every thread waiting on the pool's condition.
 */
package app.http.pool;

import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.concurrent.FutureCallback;
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.pool.AbstractConnPool;
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.pool.PoolEntry;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class PoolFuture implements Future {
    public final FutureCallback callback;

    public final AtomicBoolean cancelled;

    public final AtomicBoolean done;

    public final AtomicReference entryRef;
    public final AbstractConnPool pool;
    public final Object route;
    public final Object state;

    public PoolFuture(AbstractConnPool abstractConnPool, FutureCallback futureCallback, Object state, Object route) {
        this.pool = abstractConnPool;
        this.callback = futureCallback;
        this.state = state;
        this.route = route;
        this.cancelled = new AtomicBoolean(false);
        this.done = new AtomicBoolean(false);
        this.entryRef = new AtomicReference(null);
    }

    @Override
    public final PoolEntry get(long timeout, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        // Fast path: once an entry is stored, later calls return it at once without taking the
        // monitor or leasing again.
        PoolEntry poolEntry = (PoolEntry) this.entryRef.get();
        if (poolEntry != null) {
            return poolEntry;
        }
        PoolEntry entry;
        // Leasing is serialized on this future, which is also handed to getPoolEntryBlocking.
        synchronized (this) {
            try {
                entry = this.pool.getPoolEntryBlocking(this.state, this.route, timeout, timeUnit, this);
                // Entries idle longer than the inactivity limit must pass validation, else they are dropped and a new one is leased
                while (this.pool.validateAfterInactivity > 0 && entry.getUpdated() + this.pool.validateAfterInactivity <= System.currentTimeMillis() && !this.pool.validate(entry)) {
                    entry.close();
                    // A rejected entry is closed first and then handed back to the pool before a
                    // replacement is leased.
                    this.pool.release(entry, false);
                    entry = this.pool.getPoolEntryBlocking(this.state, this.route, timeout, timeUnit, this);
                }
                // The entry is stored before done is set and before onLease and the callback run,
                // so callers that see done can also see the entry.
                this.entryRef.set(entry);
                this.done.set(true);
                this.pool.onLease(entry);
                if (this.callback != null) {
                    this.callback.completed(entry);
                }
            } catch (IOException e) {
                // On failure done is set but no entry is stored, so a later get finds entryRef
                // empty and tries to lease again.
                this.done.set(true);
                if (this.callback != null) {
                    this.callback.failed(e);
                }
                throw new ExecutionException(e);
            }
        }
        return entry;
    }

    @Override
    public final boolean cancel(boolean z) {
        // compareAndSet lets only the first cancel take effect; any later call returns false and
        // fires no callback.
        if (!this.cancelled.compareAndSet(false, true)) {
            return false;
        }
        this.done.set(true);
        // The pool lock is held while signalling its condition, and it is released in finally even
        // if signalAll throws.
        this.pool.lock.lock();
        try {
            this.pool.condition.signalAll();
        } finally {
            this.pool.lock.unlock();
        }
        if (this.callback != null) {
            this.callback.cancelled();
        }
        return true;
    }

    @Override
    public final Object get() throws InterruptedException, ExecutionException {
        try {
            // The no-argument get passes a zero timeout and rewraps a TimeoutException, because
            // this overload cannot declare one.
            return get(0, TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            throw new ExecutionException(e);
        }
    }

    @Override
    public final boolean isCancelled() {
        return this.cancelled.get();
    }

    @Override
    public final boolean isDone() {
        return this.done.get();
    }
}
