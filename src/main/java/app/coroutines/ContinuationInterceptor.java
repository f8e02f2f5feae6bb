/*
 * Element stored under InterceptorKey that can wrap continuations and later be told to release
 * them.
 */
package app.coroutines;

public interface ContinuationInterceptor extends Element {

    InterceptorKey Key = InterceptorKey.INSTANCE;

    Continuation interceptContinuation(Continuation continuation);

    void releaseInterceptedContinuation(Continuation continuation);
}
