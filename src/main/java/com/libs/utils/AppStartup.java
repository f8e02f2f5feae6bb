package com.libs.utils;

/**
 * Process-wide start-up flag: the start-up task is scheduled once per process.
 */
public final class AppStartup {
	public static Boolean launched = Boolean.FALSE;

	private AppStartup() {
	}
}
