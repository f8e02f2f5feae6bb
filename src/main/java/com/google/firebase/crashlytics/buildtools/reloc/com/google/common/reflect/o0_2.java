package com.google.firebase.crashlytics.buildtools.reloc.com.google.common.reflect;

import java.lang.reflect.Type;

/** Type checks shared by the reflective helpers. */
public final class o0_2 {
	private o0_2() {
	}

	/** Rejects primitive types, naming what they were used for. */
	public static void b(Type[] types, String usedAs) {
		for (Type type : types) {
			if (type instanceof Class && ((Class<?>) type).isPrimitive()) {
				throw new IllegalArgumentException("Primitive type '" + type + "' used as " + usedAs);
			}
		}
	}
}
