/*
 * Callback that reports a failure together with the connection it relates to.
 */
package app.callbacks;

import app.async.Connection;

public interface ErrorCallback2 {
    void onFailure(Exception exception, Connection response);
}
