package app.coroutines;

import app.functions.UnaryFunction;
import app.runtime.ParameterChecks;

public abstract class ContextKey implements CoroutineKey {

    public final UnaryFunction transform;

    // The key at the root of a chain of nested context keys.
    public final CoroutineKey topmostKey;

    public ContextKey(CoroutineKey baseKey, UnaryFunction transform) {
        ParameterChecks.checkParameter(baseKey, "baseKey");
        this.transform = transform;
        // Nested keys collapse to their root, so a chain of any depth stores the first key that is
        // not a ContextKey.
        this.topmostKey = baseKey instanceof ContextKey ? ((ContextKey) baseKey).topmostKey : baseKey;
    }
}
