/*
 * STAND-IN for com.facebook.internal.Utility of the Facebook Android SDK 3.x, which no registry
 * here serves: reads the application id from the manifest meta-data, as the SDK does.
 */
package com.facebook.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class Utility {
	public static final String APPLICATION_ID_PROPERTY = "com.facebook.sdk.ApplicationId";

	private Utility() {
	}

	public static String getMetadataApplicationId(Context context) {
		if (context == null)
			return null;
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData == null)
				return null;
			Object value = info.metaData.get(APPLICATION_ID_PROPERTY);
			return value == null ? null : value.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
