/*
 * Context with no elements, shared through INSTANCE. fold returns the initial value untouched, get
 * finds nothing, minusKey returns this instance, and plus returns the other context, which makes
 * it the neutral value when combining contexts. CombineOp and createCoroutine test for it with ==,
 * so they recognise only this one instance.
 */
package app.coroutines;

import app.functions.BinaryFunction;
import app.runtime.ParameterChecks;

import java.io.Serializable;

public final class EmptyContext implements ThreadRef, Serializable {

    public static final EmptyContext INSTANCE = new EmptyContext();

    private EmptyContext() {
    }

    @Override // app.coroutines.ThreadRef
    public final Object fold(Object r, BinaryFunction operation) {
        return r;
    }

    @Override // app.coroutines.ThreadRef
    public final Element get(CoroutineKey key) {
        ParameterChecks.checkParameter(key, "key");
        return null;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override // app.coroutines.ThreadRef
    public final ThreadRef minusKey(CoroutineKey key) {
        ParameterChecks.checkParameter(key, "key");
        return this;
    }

    @Override // app.coroutines.ThreadRef
    public final ThreadRef plus(ThreadRef coroutineContext) {
        ParameterChecks.checkParameter(coroutineContext, "context");
        return coroutineContext;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }
}
