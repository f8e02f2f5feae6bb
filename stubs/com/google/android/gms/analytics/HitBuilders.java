/*
 * STAND-IN for com.google.android.gms.analytics.HitBuilders of the Play-services analytics SDK,
 * which no registry here serves: builds a hit as a parameter map, as the SDK does ("&t" the hit
 * type, "&ec"/"&ea"/"&el"/"&ev" the event fields).
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

	public static class HitBuilder<T extends HitBuilder> {
		protected final Map<String, String> params = new HashMap<String, String>();

		public Map<String, String> build() {
			return new HashMap<String, String>(params);
		}
	}

	public static class AppViewBuilder extends HitBuilder<AppViewBuilder> {
		public AppViewBuilder() {
			params.put("&t", "screenview");
		}
	}

	public static class EventBuilder extends HitBuilder<EventBuilder> {
		public EventBuilder() {
			params.put("&t", "event");
		}

		public EventBuilder setCategory(String category) {
			params.put("&ec", category);
			return this;
		}

		public EventBuilder setAction(String action) {
			params.put("&ea", action);
			return this;
		}

		public EventBuilder setLabel(String label) {
			params.put("&el", label);
			return this;
		}

		public EventBuilder setValue(long value) {
			params.put("&ev", Long.toString(value));
			return this;
		}
	}
}
