package com.galdador.businessweek.sample;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.content2.RestartOnCrashHandler;

@RunWith(RobolectricTestRunner.class)
public class BWApplicationTest {

    @Test
    public void startInstallsTheRelaunchingCrashHandler() {
        BWApplication app = (BWApplication) RuntimeEnvironment.getApplication();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof RestartOnCrashHandler);
        assertSame(app, ((RestartOnCrashHandler) handler).application);
    }
}
