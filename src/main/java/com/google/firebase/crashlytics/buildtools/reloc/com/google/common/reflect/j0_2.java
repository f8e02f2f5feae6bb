package com.google.firebase.crashlytics.buildtools.reloc.com.google.common.reflect;

/**
 * Whether this runtime's TypeVariable.equals accepts only its own implementation; then
 * artificial type variables compare as proxies.
 */
public final class j0_2 {
	private static final class Probe<X> {
	}

	public static final boolean a = !Probe.class.getTypeParameters()[0].equals(new l0_2(Probe.class, "X", new java.lang.reflect.Type[0]));

	private j0_2() {
	}
}
