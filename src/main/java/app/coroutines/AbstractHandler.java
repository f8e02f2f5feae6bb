/*
 * Base for a context element that carries one fixed key set at construction. fold applies the
 * operation once to the accumulator and this element. get returns this element when the key equals
 * its own and null otherwise, and minusKey returns EmptyContext on a match and this element
 * otherwise, both through CoroutineUtils. plus checks its argument and delegates the merge to
 * k2_2.I.
 */
package app.coroutines;

import app.functions.BinaryFunction;
import app.runtime.ParameterChecks;

import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.util.concurrent.k2_2;

public abstract class AbstractHandler implements Element {

    private final CoroutineKey key;

    public AbstractHandler(CoroutineKey key) {
        ParameterChecks.checkParameter(key, "key");
        this.key = key;
    }

    @Override // app.coroutines.ThreadRef
    public <R> R fold(R r, BinaryFunction operation) {
        ParameterChecks.checkParameter(operation, "operation");
        return (R) operation.invoke(r, this);
    }

    @Override // app.coroutines.ThreadRef
    public Element get(CoroutineKey key) {
        return CoroutineUtils.getPolymorphicElement(this, key);
    }

    @Override // app.coroutines.Element
    public CoroutineKey getKey() {
        return this.key;
    }

    @Override // app.coroutines.ThreadRef
    public ThreadRef minusKey(CoroutineKey key) {
        return CoroutineUtils.minusPolymorphicKey(this, key);
    }

    @Override // app.coroutines.ThreadRef
    public ThreadRef plus(ThreadRef innerContext) {
        ParameterChecks.checkParameter(innerContext, "context");
        return k2_2.I(this, innerContext);
    }
}
