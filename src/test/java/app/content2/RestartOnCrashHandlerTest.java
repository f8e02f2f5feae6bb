package app.content2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.galdador.android.activity.LaunchSlpashBW2017;
import com.galdador.logger.Utils.ROLogger;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowProcess;

import app.reader.MainScreen;

/** J1: a crash once the main screen is up is logged, then schedules the relaunch of the app and ends the process. */
@RunWith(RobolectricTestRunner.class)
public class RestartOnCrashHandlerTest {

	/** Stops System.exit of the handler so that the test JVM lives on (Java 17 still allows this). */
	static final class ExitTrapped extends SecurityException {
		final int status;

		ExitTrapped(int status) {
			this.status = status;
		}
	}

	@Test
	@SuppressWarnings("removal")
	public void crashOnTheMainScreenIsLoggedThenSchedulesTheLauncherAndEndsTheProcess() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// the main screen's holder installs its logging handler over the one the application installed at its start
		MainScreen screen = new MainScreen();
		screen.stop();
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		long crashTime = System.currentTimeMillis();

		SecurityManager previous = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkPermission(Permission perm, Object context) {
			}

			@Override
			public void checkExit(int status) {
				throw new ExitTrapped(status);
			}
		});
		try {
			handler.uncaughtException(Thread.currentThread(), new IllegalStateException("crash"));
			fail("the handler must end the process");
		} catch (ExitTrapped exit) {
			assertEquals(0, exit.status);
		} finally {
			System.setSecurityManager(previous);
		}
		long doneTime = System.currentTimeMillis();
		ROLogger logged = ROLogger.getPendingLogs().get(ROLogger.getPendingLogs().size() - 1);
		assertEquals("fatal", logged.getLogType());
		assertEquals("java.lang.IllegalStateException: crash", logged.getMsg1());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));

		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC, alarm.getType());
		assertTrue(alarm.getTriggerAtMs() >= crashTime + 10000L && alarm.getTriggerAtMs() <= doneTime + 10000L);
		assertTrue(shadowOf(alarm.operation).isActivityIntent());
		Intent relaunch = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(LaunchSlpashBW2017.class.getName(), relaunch.getComponent().getClassName());
		assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}
}
