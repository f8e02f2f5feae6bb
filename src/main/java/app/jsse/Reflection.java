package app.jsse;

import java.lang.reflect.Method;

/** Reflective calls of platform methods that may be missing. */
public final class Reflection {
	private Reflection() {
	}

	public static Method find(Class<?> type, String name) {
		try {
			return type.getMethod(name);
		} catch (Exception e) {
			return null;
		}
	}

	public static Object invoke(Method method, Object target) {
		try {
			return method.invoke(target);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
