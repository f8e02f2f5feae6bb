package com.libs.utils;

import android.text.TextUtils;

import com.galdador.customize.Utils;

import org.pribeno.rodata.ROEvent;

import java.util.Date;

/**
 * The app's one-time start-up report (kind 0), posted once per process 2 s after the main screen
 * opens (UiTaskRunner kind 12, guarded by AppStartup.launched): an "AppStart" usage event keyed
 * by the app token is queued, and the waiting usage events are sent to the content server
 * (Reports/Add) on a background thread. Without an app token nothing is reported.
 */
public final class StartupTask implements Runnable {
	public final String appToken;
	public final int kind;

	public StartupTask(String appToken, int kind) {
		this.appToken = appToken;
		this.kind = kind;
	}

	@Override
	public void run() {
		if (kind != 0 || TextUtils.isEmpty(appToken))
			return;
		ROEvent event = new ROEvent();
		event.setEventtype("AppStart");
		event.setKeyy(appToken);
		event.setValue("android");
		event.setDate(new Date());
		ROEvent.addLog(event);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					ROEvent.sendLogBackToServer(Utils.getHolder());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, "StartupTask").start();
	}
}
