package com.libs.framworks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.galdador.android.activity.LaunchSlpashBW2017;
import com.galdador.logger.Utils.ImplemetationHolder;
import com.galdador.logger.Utils.ROJson;
import com.galdador.logger.Utils.Utils;
import com.galdador.logger.Utils.VariableStore;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import contentserver.ContentServer;

/** BaseActivity's lifecycle through the app's launcher screen. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

	private ContentServer server;

	@Before
	public void setUp() throws Exception {
		server = ContentServer.start();
		System.setProperty(VariableStore.SETTING_DOMAIN, server.url());
		// a later run: the splash goes on to the main page after its delay
		RuntimeEnvironment.getApplication().getSharedPreferences("Settings", 0).edit()
				.putBoolean("isShowPrivacyAlert", false).commit();
		// as at a process start (these counters are static)
		Utils.liveActivities = 0;
		Utils.setIsApplicationBackground(true);
	}

	@After
	public void tearDown() {
		System.clearProperty(VariableStore.SETTING_DOMAIN);
		server.stop();
	}

	@Test
	public void resumeShowsAQueuedMessageOnceAndStopSendsTheAppToTheBackground() {
		BaseActivity.registerAutoMessage("訂閱已更新");
		ActivityController<LaunchSlpashBW2017> controller = Robolectric.buildActivity(LaunchSlpashBW2017.class).setup();
		LaunchSlpashBW2017 splash = controller.get();
		assertSame(splash, Utils.currentActivity.get());
		assertFalse(Utils.getIsApplicationBackground());

		AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(message);
		assertTrue(message.isShowing());
		assertEquals("訂閱已更新", shadowOf(message).getMessage().toString());
		message.dismiss();

		// the message was taken off the queue: a second resume shows nothing new
		controller.pause().resume();
		assertSame(message, ShadowAlertDialog.getLatestAlertDialog());

		controller.pause().stop();
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		assertEquals(0, Utils.liveActivities);
		assertTrue(Utils.getIsApplicationBackground());
	}

	/** A touch that no view takes is handed to the activity's gesture detector once. */
	@Test
	public void aTouchNoViewTakesReachesTheActivityOnce() {
		LaunchSlpashBW2017 splash = Robolectric.buildActivity(LaunchSlpashBW2017.class).setup().get();
		int[] downs = {0};
		splash.gestureDetector = new GestureDetector(splash, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				downs[0]++;
				return false;
			}
		});
		long t = SystemClock.uptimeMillis();
		splash.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertEquals(1, downs[0]);
	}

	/** The stored latest version is compared with the installed one as numbers: 1.9 is older than 1.10, 1.11 newer. */
	@Test
	public void onlyANewerStoredVersionAsksForTheUpdate() {
		LaunchSlpashBW2017 splash = Robolectric.buildActivity(LaunchSlpashBW2017.class).setup().get();
		shadowOf(splash.getPackageManager()).getInternalMutablePackageInfo(splash.getPackageName()).versionName = "1.10";
		String answer = "{\"success\":true,\"data\":{\"AppVersion\":\"%s\",\"ForceUpdate\":0,\"UpdateUrl\":\"http://localhost/\"}}";
		Utils.setPrefValue(ImplemetationHolder.APP_VERSION_CHECK_KEY, Utils.toJson(new ROJson(String.format(answer, "1.9"))));
		BaseActivity.appVersionChecked = false;
		splash.checkAppVersion();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		Utils.setPrefValue(ImplemetationHolder.APP_VERSION_CHECK_KEY, Utils.toJson(new ROJson(String.format(answer, "1.11"))));
		BaseActivity.appVersionChecked = false;
		splash.checkAppVersion();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}
}
