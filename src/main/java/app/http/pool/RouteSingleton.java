/*
 * Pool subclass that passes obj to the RoutePool constructor and also keeps the owning connection
 * pool and the route.
 */
package app.http.pool;

import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.pool.AbstractConnPool;

public final class RouteSingleton extends RoutePool {

    public final AbstractConnPool pool;

    public final Object route;

    public RouteSingleton(AbstractConnPool abstractConnPool, Object obj, Object route) {
        super(obj);
        this.pool = abstractConnPool;
        this.route = route;
    }
}
