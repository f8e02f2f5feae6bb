package com.libs.utils;

/**
 * Debug-log hook of the framework. The build dropped the arguments of these calls, so there is
 * nothing left to write: both are no-ops kept for the call sites.
 */
public final class AppLogger {
	private AppLogger() {
	}

	public static void log() {
	}

	public static void logError() {
	}
}
