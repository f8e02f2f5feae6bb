/*
 * Cursor callback that stores in its ThreadLocal whether the fetched cursor has at least one row,
 * so zero rows give false; onError returns false and stores nothing.
 */
package com.galdador.logger.Utils;

import android.database.Cursor;

import database.CursorCallback;

class BaseDBAdaptorRowCountCallback implements CursorCallback {
    final BaseDBAdaptor adaptor;
    final ThreadLocal result;

    public BaseDBAdaptorRowCountCallback(BaseDBAdaptor baseDBAdaptor, ThreadLocal threadLocal) {
        adaptor = baseDBAdaptor;
        this.result = threadLocal;
    }

    @Override
    public boolean onError(Exception error) {
        return false;
    }

    @Override
    public boolean fetch(Cursor cursor) {
        this.result.set(cursor.getCount() > 0);
        return true;
    }
}
