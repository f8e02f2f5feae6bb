/*
 * STAND-IN for com.facebook.UiLifecycleHelper of the Facebook Android SDK 3.x, which no registry
 * here serves. There is no Facebook session: the helper only follows the activity's lifecycle
 * (state) and answers every activity result with "no pending Facebook dialog" (nothing is
 * handed to the callback).
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

public class UiLifecycleHelper {
	public final Activity activity;
	public final Object statusCallback;
	/** "created", "resumed", "paused" or "destroyed". */
	public String state = "new";

	public UiLifecycleHelper(Activity activity, Object statusCallback) {
		this.activity = activity;
		this.statusCallback = statusCallback;
	}

	public void onCreate(Bundle savedInstanceState) {
		state = "created";
	}

	public void onResume() {
		state = "resumed";
	}

	public void onPause() {
		state = "paused";
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onDestroy() {
		state = "destroyed";
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data, FacebookDialog.Callback callback) {
	}
}
