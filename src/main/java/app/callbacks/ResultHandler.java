/*
 * Callback that takes a DataSource and a DataBuffer when a result is ready.
 */
package app.callbacks;

import app.async.DataBuffer;
import app.async.DataSource;

public interface ResultHandler {
    void handle(DataSource result, DataBuffer results);
}
