/*
 * A context entry that is itself a context and is identified by its key.
 */
package app.coroutines;

public interface Element extends ThreadRef {
    CoroutineKey getKey();
}
