package com.google.firebase.crashlytics.buildtools.reloc.com.google.common.util.concurrent;

/**
 * The worker of a sequential executor (R8-merged name): b tells whether a task of it is running
 * (ListClickTask kind 6 clears it before running the task).
 */
public class i2_2 {
	public boolean b;
}
