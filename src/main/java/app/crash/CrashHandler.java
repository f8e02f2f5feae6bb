/*
 * Exception handler that, on API levels 26 and 27 only, forwards exceptions given to c to the
 * handler returned by Thread's getUncaughtExceptionPreHandler, found by reflection. The looked-up
 * Method is cached in _preHandler after the first call; on other API levels c does nothing.
 */
package app.crash;

import android.os.Build;

import j4.x_2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import t3.k_2;

public final class CrashHandler extends t3.a_2 implements x_2 {

    // Caches the looked-up pre-handler method; "this" means the lookup has not run yet
    private volatile Object _preHandler = this;

    public CrashHandler() {
        super(x_2.a);
    }

    @Override
    public void c(k_2 context, Throwable th) throws IllegalAccessException, InvocationTargetException {
        Object obj;
        int sdkInt = Build.VERSION.SDK_INT;
        // Only on API levels 26 and 27
        if (26 <= sdkInt && sdkInt < 28) {
            Object preHandler = _preHandler;
            Method method = null;
            // After the first lookup the field holds the Method or null; null also differs from
            // this, so a failed lookup is cached and never retried.
            if (preHandler != this) {
                method = (Method) preHandler;
            } else {
                try {
                    Method declaredMethod = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", new Class[0]);
                    // The method is invoked with a null receiver, so only a public static method
                    // is accepted.
                    if (Modifier.isPublic(declaredMethod.getModifiers()) && Modifier.isStatic(declaredMethod.getModifiers())) {
                        method = declaredMethod;
                    }
                } catch (Throwable unused) {
                }
                _preHandler = method;
            }
            if (method != null) {
                // Exceptions from invoke propagate to the caller through the declared throws
                // clause.
                obj = method.invoke(null, new Object[0]);
            } else {
                obj = null;
            }
            // A null or non-handler result means the exception is not forwarded.
            Thread.UncaughtExceptionHandler uncaughtExceptionHandler = obj instanceof Thread.UncaughtExceptionHandler ? (Thread.UncaughtExceptionHandler) obj : null;
            if (uncaughtExceptionHandler != null) {
                uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), th);
            }
        }
    }
}
