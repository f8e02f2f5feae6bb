package app.coroutines;

import app.functions.BinaryFunction;

/**
 * Context of keyed elements that supports folding, lookup by key, removing a key and merging with
 * another context.
 */
public interface ThreadRef {
    <R> R fold(R r, BinaryFunction operation);

    Element get(CoroutineKey key);

    ThreadRef minusKey(CoroutineKey key);

    ThreadRef plus(ThreadRef coroutineContext);
}
