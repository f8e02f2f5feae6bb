package com.google.firebase.crashlytics.buildtools.reloc.com.google.common.reflect;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Invocation handler of a TypeVariable proxy: calls go to the artificial variable in a. */
public final class m0_2 implements InvocationHandler {
	public final l0_2 a;

	public m0_2(l0_2 variable) {
		this.a = variable;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		String name = method.getName();
		if ("getBounds".equals(name)) {
			return ((java.util.List<?>) a.k).toArray(new java.lang.reflect.Type[0]);
		}
		if ("getGenericDeclaration".equals(name)) {
			return a.i;
		}
		if ("getName".equals(name) || "getTypeName".equals(name)) {
			return a.j;
		}
		try {
			return method.invoke(a, args);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}
}
