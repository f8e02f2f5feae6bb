package app.callbacks;

/**
 * Told when an operation fails.
 */
public interface ErrorCallback {
    void onError(Exception exception);
}
