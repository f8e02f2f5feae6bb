/*
 * Application base that, once the multidex base setup in onCreate has run, installs a
 * RestartOnCrashHandler as the process-wide default handler for uncaught exceptions.
 */
package com.libs.framworks;

import android.annotation.SuppressLint;

import androidx.multidex.MultiDexApplication;

import app.content2.RestartOnCrashHandler;

@SuppressLint("NewApi") public abstract class BaseApplication extends MultiDexApplication {
	@Override
	public void onCreate() {
	    super.onCreate();
	
	    Thread.setDefaultUncaughtExceptionHandler(new RestartOnCrashHandler(this));
	}
}
