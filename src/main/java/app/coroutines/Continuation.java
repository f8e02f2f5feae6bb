/*
 * Callback resumed with a result object, which also exposes the context it runs in.
 */
package app.coroutines;

public interface Continuation {

    void resumeWith(Object obj);

    ThreadRef getContext();
}
