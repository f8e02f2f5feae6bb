/*
 * Result handler that ignores the data source and just recycles the buffer it is given.
 */
package app.callbacks;

import app.async.DataBuffer;
import app.async.DataSource;

public class DefaultResultHandler implements ResultHandler
{
    @Override
    public void handle(DataSource request, DataBuffer result) {
        result.recycle();
    }
}
