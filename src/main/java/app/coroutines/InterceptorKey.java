/*
 * Singleton key under which a ContinuationInterceptor is found in a context.
 */
package app.coroutines;

public final class InterceptorKey implements CoroutineKey {

    public static final InterceptorKey INSTANCE = new InterceptorKey();

    private InterceptorKey() {
    }
}
