package com.galdador.logger.Utils;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import handlers.ScreenOnOffHandler;
import listener.SeekBarListener;

public class BackgroundWorker implements ScreenOnOffHandler {
	HashMap<Integer, WeakReference<SeekBarListener>> _jobs = new HashMap<Integer, WeakReference<SeekBarListener>>();
	MyThread currentListeningThread;
	static BackgroundWorker _BackgroundWorker;
	Date LastProcessDateTime, LastServiceActivatedDateTime;
	static long ExcuteInteval = 10000L; // ten seconds
	ArrayList<Integer> invalidJobs = new ArrayList<Integer>();
	String PrefKey_LastServiceActivatedDateTime = getClass().getName().concat("_LastServiceActivatedDateTime");
	String PrefKey_LastProcessDateTime = getClass().getName().concat("_LastProcessDateTime");

	public void registerJob(SeekBarListener SeekBarListener) {
		if (!_jobs.containsKey(SeekBarListener.hashCode()))
			_jobs.put(SeekBarListener.hashCode(), new WeakReference<SeekBarListener>(SeekBarListener));

		if (_jobs.size() > 0) {
			StartListening();
		}
	}

	public void unregisterJob(SeekBarListener SeekBarListener) {
		if (_jobs.containsKey(SeekBarListener.hashCode()))
			_jobs.remove(SeekBarListener.hashCode());

		if (_jobs.size() == 0) {
			stop();
		}
	}

	public static Boolean TraceLog() {

		return false;
	}

	public static Boolean getLogMode() {
		return Utils.getDevelopMode() && TraceLog();
	}

	public static BackgroundWorker getSharedInstance() {
		if (_BackgroundWorker == null) {
			_BackgroundWorker = new BackgroundWorker();
			BaseReceiver.setOnScreenOnOffStatusHandler(_BackgroundWorker);
		}
		return _BackgroundWorker;
	}

	public void StartListening() {
		if (currentListeningThread != null)
			return;

		currentListeningThread = new MyThread(new Runnable() {

			@Override
			public void run() {
				while (Thread.currentThread() == currentListeningThread) {
					process();
					try {
						Thread.sleep(ExcuteInteval);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				currentListeningThread = null;
			}
		});
		currentListeningThread.start();
	}

	public Date getLastProcessDateTime() {
		if (LastProcessDateTime == null) {
			if (Utils.getPrefValue(PrefKey_LastProcessDateTime) == null) {
				setLastProcessDateTime();
			} else {
				LastProcessDateTime = Utils.fromJson(Utils.getPrefValue(PrefKey_LastProcessDateTime), Date.class);
				Handler mHandler = new Handler(Looper.getMainLooper());
				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
					}
				}, 5000);
			}

		}
		return LastProcessDateTime;
	}

	public Date getLastServiceActivatedDateTime() {
		if (Utils.getPrefValue(PrefKey_LastServiceActivatedDateTime) == null) {
			setLastServiceActivatedDateTime();
		}
		return Utils.fromJson(Utils.getPrefValue(PrefKey_LastServiceActivatedDateTime), Date.class);
	}

	@Override
	public void onScreenOnOff(boolean isScreenOn) {
		if (!isScreenOn)
			return;
		else {
			MyThread t = new MyThread(new Runnable() {

				@Override
				public void run() {
					process();
				}
			});
			t.start();
		}
	}

	public void process() {
		setLastProcessDateTime();

		HashMap<Integer, WeakReference<SeekBarListener>> obj = new HashMap<Integer, WeakReference<SeekBarListener>>();
		obj.putAll(_jobs);
		for (Map.Entry<Integer, WeakReference<SeekBarListener>> item : obj.entrySet()) {
			Integer key = item.getKey();
			SeekBarListener value = item.getValue().get();
			Boolean invalid = true;
			if (value != null) {
				try {
					invalid = value.excute();
				} catch (Exception excuteEx) {
					excuteEx.printStackTrace();
				}
			}

			if (invalid == false)
				invalidJobs.add(key);
		}
	}

	public void setLastProcessDateTime() {
		LastProcessDateTime = new Date();
		Utils.setPrefValue(PrefKey_LastProcessDateTime, Utils.toJson(LastProcessDateTime, Date.class));
	}

	public void setLastServiceActivatedDateTime() {
		Utils.setPrefValue(PrefKey_LastServiceActivatedDateTime, Utils.toJson(new Date(), Date.class));
	}

	public void stop() {
		currentListeningThread = null;
	}
}
