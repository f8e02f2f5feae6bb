package com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.impl.conn;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.conn.ConnectionPoolTimeoutException;
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.conn.ManagedClientConnection;

/** Reaches the package-level lease of PoolingClientConnectionManager for a pending pool request. */
public final class PoolAccess {
	private PoolAccess() {
	}

	public static ManagedClientConnection leaseConnection(PoolingClientConnectionManager manager, Future<HttpPoolEntry> future,
			long timeout, TimeUnit unit) throws InterruptedException, ConnectionPoolTimeoutException {
		return manager.leaseConnection(future, timeout, unit);
	}
}
