package com.galdador.logger.Utils;

import android.content.Context;

import com.galdador.businessweek.sample.BWApplication;

/**
 * The application of every test (robolectric.properties). Robolectric makes a new application for each test, in one
 * process whose statics live on; the app keeps the first application it is given (Utils.setAppContext sets it once
 * per process), with its preferences and database. Each test's application takes its place, so that a test starts
 * with none of an earlier test's preferences and rows.
 */
public class TestBWApplication extends BWApplication {

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		Utils.appContext = null;
		Utils.setAppContext(this);
	}
}
