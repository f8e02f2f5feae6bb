package com.google.firebase.crashlytics.buildtools.reloc.com.google.common.reflect;

import java.io.File;
import java.net.URL;

/** Reaches the package-level helpers of ClassPath for the app's class-path scanner. */
public final class ClassPathAccess {
	private ClassPathAccess() {
	}

	/** The file a file: URL names. */
	public static File toFile(URL url) {
		return ClassPath.toFile(url);
	}
}
