package com.libs.utils;

import android.content.Context;

/**
 * The object MyWebView exposes to page scripts as window.Android. The pages call no method of it
 * that the app's code shows, so it only holds the web view's context.
 */
public class JsBridge {
	final Context context;

	public JsBridge(Context context) {
		this.context = context;
	}
}
