/*
 * STAND-IN for the app's Google Analytics holder over the Play-services analytics SDK
 * (GoogleAnalytics and its Tracker), which no registry here serves. It sends nothing: every hit
 * is kept in memory on the tracker (sent), so tests can read what the app reports.
 */
package analytics;

import android.app.Application;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GaTracker {
	/** One holder per tracking id. */
	public static final HashMap<String, GaTracker> trackers = new HashMap<String, GaTracker>();
	/** The analytics instance (here the application) and the current tracker. */
	public static Object analytics;
	public static Tracker tracker;

	public String trackingId;

	public void initialize(Application application) {
		analytics = application;
		tracker = new Tracker(trackingId);
	}

	/** The tracker of one tracking id. */
	public static final class Tracker {
		public final String trackingId;
		public String screenName;
		public boolean advertisingIdCollection;
		public final List<Map<String, String>> sent = new ArrayList<Map<String, String>>();

		public Tracker(String trackingId) {
			this.trackingId = trackingId;
		}

		public void setScreenName(String name) {
			this.screenName = name;
		}

		public void enableAdvertisingIdCollection(boolean enabled) {
			this.advertisingIdCollection = enabled;
		}

		public void send(Map<String, String> hit) {
			HashMap<String, String> copy = new HashMap<String, String>(hit);
			if (screenName != null)
				copy.put("&cd", screenName);
			sent.add(copy);
		}
	}
}
