/*
 * Error listener that ignores every reported exception, because onError has no body.
 */
package app.callbacks;

public final class NoOpErrorListener implements ErrorCallback {

    @Override
    public final void onError(Exception exception) {
    }
}
