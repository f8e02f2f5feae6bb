package com.galdador.logger.Utils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Background service of the framework: keeps the process alive for the background jobs.
 * On start it makes sure the app holder exists (the holder's init registers the jobs), records
 * the activation time and asks to be restarted when the system kills it.
 */
public class BaseService extends Service {
	static boolean serviceStarted = false;

	public BaseService() {
		super();
	}

	public static boolean isServiceStarted() {
		return serviceStarted;
	}

	/**
	 * The app holder; subclasses return the app's own.
	 */
	public ImplemetationHolder getImplemetationHolder() {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		if (Utils.getAppContext() == null)
			Utils.setAppContext(getApplication());
		serviceStarted = true;
		getImplemetationHolder();
		BackgroundWorker.getSharedInstance().setLastServiceActivatedDateTime();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		serviceStarted = true;
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		serviceStarted = false;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
