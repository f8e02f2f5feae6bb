/*
 * STAND-IN for com.facebook.AppEventsLogger of the Facebook Android SDK 3.x, which no registry
 * here serves. Nothing is sent; the last activation is remembered (activatedAppId).
 */
package com.facebook;

import android.content.Context;

public class AppEventsLogger {
	public static volatile String activatedAppId;

	public static void activateApp(Context context, String applicationId) {
		activatedAppId = applicationId;
	}
}
