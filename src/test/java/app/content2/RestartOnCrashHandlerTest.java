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

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowProcess;

/** J1: a crash schedules the relaunch of the app, then ends the process. */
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
	public void crashSchedulesTheLauncherTenSecondsLaterAndEndsTheProcess() {
		Application app = RuntimeEnvironment.getApplication();
		// the handler that the application installed at its start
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
