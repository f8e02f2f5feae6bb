package com.libs.utils;

/**
 * Probe for Utils.isObfuscated(): when the build renames members, test() is not found by name.
 */
public class ReflectionProbe {
	public static void test() {
	}
}
