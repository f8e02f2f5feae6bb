/*
 * Uncaught-exception handler that, instead of letting the crash proceed, asks the package manager
 * for the app's own launch intent, schedules it with AlarmManager and then ends the process. The
 * exception itself is neither logged nor passed on.
 */
package app.content2;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.libs.framworks.BaseApplication;

public final class RestartOnCrashHandler implements Thread.UncaughtExceptionHandler {

    public final BaseApplication application;

    public RestartOnCrashHandler(BaseApplication app) {
        application = app;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable ex) {

        // Schedule a relaunch of the app ten seconds from now, then kill the process
        Context context = application;
        String packageName = context.getPackageName();
        PackageManager pm = context.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(packageName);

        intent.addFlags(335577088);

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 1140850688);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The alarm is set before the process is killed, because the PendingIntent must be
        // registered with the system while the app is still alive.
        alarmManager.set(1, System.currentTimeMillis() + 10000L, pendingIntent);

        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);

    }

}
