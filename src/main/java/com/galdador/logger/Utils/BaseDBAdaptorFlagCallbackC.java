/*
 * Flags a completed query by storing true in its ThreadLocal from fetch, regardless of rows
 * returned; errors return false and store nothing, so the caller sees the prior value.
 */
package com.galdador.logger.Utils;

import android.database.Cursor;

import database.CursorCallback;

class BaseDBAdaptorFlagCallbackC implements CursorCallback {
    final BaseDBAdaptor adaptor;
    final ThreadLocal result;

    public BaseDBAdaptorFlagCallbackC(BaseDBAdaptor baseDBAdaptor, ThreadLocal threadLocal) {
        adaptor = baseDBAdaptor;
        this.result = threadLocal;
    }

    @Override
    public boolean onError(Exception error) {
        return false;
    }

    @Override
    public boolean fetch(Cursor cursor) {
        this.result.set(true);
        return true;
    }
}
