/*
 * STAND-IN for com.facebook.widget.FacebookDialog of the Facebook Android SDK 3.x, which no
 * registry here serves: only the result callback types the app implements.
 */
package com.facebook.widget;

import android.os.Bundle;

public class FacebookDialog {

	/** A share dialog waiting for its result. */
	public static class PendingCall {
		public final int requestCode;

		public PendingCall(int requestCode) {
			this.requestCode = requestCode;
		}
	}

	public interface Callback {
		void onError(PendingCall pendingCall, Exception error, Bundle data);

		void onComplete(PendingCall pendingCall, Bundle data);
	}
}
