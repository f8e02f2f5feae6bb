package com.google.firebase.crashlytics.buildtools.reloc.com.google.common.cache;

/**
 * The app's cache table (R8-merged name): i is the listener told about removed entries
 * (ListClickTask kind 5 delivers a removal to it).
 */
public class n1 {
	public RemovalListener i;
}
