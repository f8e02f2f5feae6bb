/*
 * Base activity that fixes the order of setup in onCreate, tracks one alert dialog and one reused
 * progress dialog, reads the compass sensors while resumed, runs every touch through a gesture
 * detector plus its own pinch and swipe detection, and finishes in-app purchase results that come
 * back to onActivityResult. onCreate is final, so subclasses hook in through onCreateBase,
 * setThisContentView, getExtrasFromIntent, init and onCreatedBase, which run in that order around
 * super.onCreate. All instances share billingProxy, appVersionChecked and the auto messages kept
 * in preferences under autoMessageKey. Each onResume pops and shows those messages, and
 * Utils.liveActivities counts resumed activities.
 */
package com.libs.framworks;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.emoji2.text.k_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.ManagedImageView;
import com.galdador.logger.Utils.Purchase;
import com.galdador.logger.Utils.ROJson;
import com.galdador.logger.Utils.ROLogger;
import com.galdador.logger.Utils.Utils;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.reflect.l0_2;
import com.libs.utils.BillingProxy;
import com.galdador.logger.Utils.ImplemetationHolder;

import gesture.GestureCallback;

import java.lang.ref.WeakReference;
import java.util.Date;

import app.content2.AlertDialogHelper;
import app.content2.ProgressDialogHolder;
import app.content2.AppUpdateListener;
import app.content2.DismissDialogClickListener;
import app.content2.ActivityTask;
import app.content2.PlainList;
import app.content2.ShowProgressDialogTask;

import billing.BillingHelper;
import billing.BillingResult;
import billing.SignatureVerifier;

import purchase.PurchaseListener;

import org.json.JSONException;

@SuppressLint("NewApi")
public abstract class BaseActivity extends FragmentActivity implements
		SensorEventListener, LocationListener {
	/**
	 * Uses the runtime class name, so each subclass logs under its own name.
	 */
	public final String tag = getClass().getName();
	/**
	 * Preference key under which registerAutoMessage keeps pending messages as a JSON list, for
	 * popRegisteredAutoMessage to show and clear.
	 */
	public static final String autoMessageKey = BaseActivity.class.getName()
			.concat("_AutoMessage");
	/**
	 * Created on first use by getProgressDialogBuilder and then reused.
	 */
	public ProgressDialogHolder progressBuilder;
	/**
	 * Replaced on each getAlertDialogBuilder call, so it holds only the latest alert.
	 */
	public AlertDialogHelper alertBuilder;
	/**
	 * Built in onCreate. onTouchEvent passes every event to it, so touches must not arrive before
	 * onCreate.
	 */
	public GestureDetector gestureDetector;
	/**
	 * Set only when isCompassEnabled() is true during onCreate. onResume and onPause use it under
	 * the same check, so getEnableCompass must give the same answer for the activity's whole life.
	 */
	public SensorManager sensorManager;
	// fields i, j and k hold the gyroscope, accelerometer and magnetic field readings
	public final l0_2 sensorData;
	/**
	 * Stays null until it is set or until getDefaultScreenOrientation copies the value from Utils.
	 */
	public Integer defaultOrientation;
	/**
	 * When false, reQueryInventoryAsync returns without querying.
	 */
	public boolean purchaseEnabled = true;
	/**
	 * Static, so checkAppVersion shows its dialog at most once per process across all activities.
	 */
	public static boolean appVersionChecked;
	/**
	 * Static and shared. The first getBillingProxy call builds it from that activity's
	 * implementation holder.
	 */
	public static BillingProxy billingProxy;
	/**
	 * dispatchTouchEvent compares this to two fixed strings. Any other value gives default
	 * dispatch.
	 */
	public String eventRootType = "EventRootType_First";
	/**
	 * Cached by getRootView after the first non-null lookup.
	 */
	public View rootView;

	public String getTAG() {
		return tag;
	}

	public String getEventRootType() {
		return eventRootType;
	}

	public void setEventRootType(String eventRootType) {
		this.eventRootType = eventRootType;
	}

	/**
	 * An explicit value wins. Otherwise the Utils default is copied once it is non-null and
	 * cached, so later changes in Utils are not seen. The result can still be null.
	 */
	public Integer getDefaultScreenOrientation() {
		if (defaultOrientation == null
				&& Utils.getDefaultScreenOrientation() != null) {
			defaultOrientation = Utils.getDefaultScreenOrientation();
		}
		return defaultOrientation;
	}

	public boolean isEnablePurchase() {
		return purchaseEnabled;
	}

	/**
	 * The subclass's main setup. It runs after the content view, the intent extras and the action
	 * bar are in place, and before onCreatedBase.
	 */
	abstract public void init(Bundle savedInstanceState);

	public void setDefaultScreenOrientation(Integer defaultOrientation) {
		this.defaultOrientation = defaultOrientation;

	}

	public void setEnablePurchase(boolean enable) {
		this.purchaseEnabled = enable;

	}

	/**
	 * Runs before super.onCreate and before any content view exists, so views cannot be looked up
	 * here.
	 */
	public void onCreateBase(Bundle saveInstanceState) {

	}
	/**
	 * Runs last in onCreate, after init.
	 */
	public void onCreatedBase(Bundle saveInstanceState){
		
	}

	/**
	 * Three-element arrays are allocated so the readings for gyroscope (i), accelerometer (j) and
	 * magnetic field (k) are non-null before the first sensor event.
	 */
	public BaseActivity() {
		l0_2 data = new l0_2(13);
		data.i = new float[3];
		data.j = new float[3];
		data.k = new float[3];
		sensorData = data;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// The app context and the current activity are set before any hook runs, so hooks can call
		// Utils. The weak reference keeps the activity from being held past its life.
		Utils.setAppContext(getApplication());
		com.galdador.logger.Utils.Utils.currentActivity = new WeakReference<>(this);
		onCreateBase(savedInstanceState);
		if (isCompassEnabled()) {
			sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		}
		// The callback holds the activity only weakly, so the detector does not keep a destroyed
		// activity alive.
		GestureCallback gestureCallback = new GestureCallback();
		gestureCallback.activityRef = new WeakReference<>(this);
		gestureDetector = new GestureDetector(this,
				gestureCallback);
		// super.onCreate comes after the sensor manager and the detector exist and before the
		// content view is set.
		super.onCreate(savedInstanceState);
		setThisContentView();
		getExtrasFromIntent();
		setActionBarInit();
		init(savedInstanceState);
		onCreatedBase(savedInstanceState);
	}

	/**
	 * Returns the first child of the content frame, or null when no content view has been set yet.
	 * onResume and onStop call postDelayed on the result, so a subclass must set a content view in
	 * setThisContentView.
	 */
	public android.view.View getRootView(){
		if (rootView==null){
			ViewGroup root = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
			if (root.getChildCount()>0){
				rootView = root.getChildAt(0);
			}
		}
		return rootView;
	}
	
	@Override
	public void onResume() {
		// Posts ActivityTask with code 0 on the root view's queue, to run 3 s after each resume.
		getRootView().postDelayed(new ActivityTask(this,0),3000);
		com.galdador.logger.Utils.Utils.currentActivity = new WeakReference<>(this);
		Utils.setIsApplicationBackground(false);
		// Incremented on every resume and decremented in onPause, so the count follows the number
		// of resumed activities.
		Utils.liveActivities++;
		super.onResume();
		getImplemetationHolder().sendGAAppView(getClass().getName());
		reQueryInventoryAsync();
		if (isCompassEnabled()) {
			// Unregistering first means a repeated resume cannot register the same listener twice.
			// Each sensor is registered only if the device has it. The magnetometer and gyroscope
			// use the normal rate, and the accelerometer uses the faster UI rate.
			sensorManager.unregisterListener(this);

			if (sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null) {
				sensorManager.registerListener(this,
						sensorManager
								.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
						SensorManager.SENSOR_DELAY_NORMAL);
			}
			if (sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null) {
				sensorManager.registerListener(this,
						sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE),
						SensorManager.SENSOR_DELAY_NORMAL);
			}
			if (sensorManager
					.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null) {
				sensorManager.registerListener(this, sensorManager
						.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
						SensorManager.SENSOR_DELAY_UI);
			}
		}
		// Pending messages are taken out of preferences and cleared, so each one is shown once.
		// Every alertMessage call first dismisses the current dialog.
		PlainList msg = popRegisteredAutoMessage();
		for (Object message : msg)
			alertMessage((String) message);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (isCompassEnabled()) {
			// Stops sensor delivery while the activity is not in the foreground.
			sensorManager.unregisterListener(this);
		}
		Utils.liveActivities--;
	}

	@Override
	public void onStop() {
		super.onStop();
		// Clamps a negative count back to zero. Then it posts a task to run 10 s later on the root
		// view.
		if (Utils.liveActivities <= 0)
			Utils.liveActivities = 0;
		getRootView().postDelayed(new k_2(4),10000);
	}

	public Boolean getEnableGPS() {
		return false;
	}

	public Boolean getEnableCompass() {
		return false;
	}

	public Boolean TraceLog() {
		return false;
	}

	public abstract ImplemetationHolder getImplemetationHolder();

	public Boolean getLogMode() {
		// True only when Utils is in develop mode and the subclass's TraceLog returns true.
		return Utils.getDevelopMode() && TraceLog();
	}

	public final boolean isCompassEnabled() {
		// A null from getEnableCompass counts as disabled. The method is final, so subclasses
		// change the answer through getEnableCompass.
		return getEnableCompass() != null && getEnableCompass();
	}

	

	

	
	public static void setNightMode(View controller){
		ManagedImageView.setNightModeSingleView(controller);
	}

	public void showSimpleDialog(String message) {
		showSimpleDialog(message, null, null);
	}

	public void showSimpleDialog(String message, OnClickListener positiveListener) {
		showSimpleDialog(message, positiveListener, null);
	}

	public void showSimpleDialog(String message,
			OnClickListener positiveListener, OnClickListener negativeListener) {
		showSimpleDialog(message,null,positiveListener,null,negativeListener);
	}
	
	/**
	 * Any progress or alert dialog is dismissed first, and nothing is shown once the activity is
	 * finishing or destroyed. A button is added only for a non-null listener, and empty text
	 * passes null so the helper picks the label. With no listeners the dialog has no buttons, but
	 * it can still be cancelled.
	 */
	public void showSimpleDialog(String message, String positiveText,
			OnClickListener positiveListener, String negativeText,
			OnClickListener negativeListener) {
		dismissDialog();
		if (this.isFinishing())
		return;
		AlertDialogHelper builder = getAlertDialogBuilder();
		builder.builder = builder.builder.setMessage(message)
				.setCancelable(true);
		if (positiveListener != null){
			if (TextUtils.isEmpty(positiveText))
				builder.addPositiveButton(null, positiveListener);
			else
			builder.addPositiveButton(positiveText, positiveListener);
		}
		if (negativeListener != null) {
			if (TextUtils.isEmpty(negativeText))
				builder.addNegativeButton(null, negativeListener);
			else
			builder.addNegativeButton(negativeText, negativeListener);
		}
		builder.show();
	}
	/**
	 * The shorter alertMessage overloads default to no title, no auto-dismiss and cancelable true.
	 */
	public void alertMessage(String message) {
		alertMessage(null, message, null, true);
	}
	public void alertMessage(String message,Boolean cancelable) {
		alertMessage(null, message, null, cancelable);
	}
	public void alertMessage(String message,Integer dismissDelayMillis) {
		alertMessage(null, message, dismissDelayMillis, true);
	}

	public void alertMessage(String title, String message) {
		alertMessage(title, message, null, true);
	}
	
	public void alertMessage(String title, String message,Boolean cancelable) {
		alertMessage(title, message, null, cancelable);
	}
	
	public void alertMessage(String title, String message,Integer dismissDelayMillis) {
		alertMessage(title, message, dismissDelayMillis, true);
	}

	

	public void alertMessage(String title, String message,
			Integer dismissDelayMillis, Boolean cancelable) {
		// The default positive listener is DismissDialogClickListener with code 1, and there is no
		// negative listener.
		alertMessage(title, message, dismissDelayMillis, cancelable,
				new DismissDialogClickListener(this, 1),null);
	}

	public void alertMessage(String title, String message,
			Integer dismissDelayMillis, Boolean cancelable,
			OnClickListener positiveListener,OnClickListener negativeListener) {
		dismissDialog();
		if (this.isFinishing())
			return;
		AlertDialogHelper alertBuilder = getAlertDialogBuilder();
		alertBuilder.builder = alertBuilder.builder.setTitle(title).setMessage(message).setCancelable(cancelable);
		// Buttons are added only when the alert is cancelable. A non-cancelable alert has no
		// buttons, so it closes only through dismissDelayMillis or a dismiss call in code.
		if (cancelable){
			alertBuilder.addPositiveButton(null, positiveListener);
			alertBuilder.addNegativeButton(null, negativeListener);
		}
		alertBuilder.show();
		// The Handler uses the calling thread's looper and runs ActivityTask with code 1 after the
		// given delay.
		if (dismissDelayMillis != null)
			new Handler().postDelayed(new ActivityTask(this,1),
					dismissDelayMillis);
	}
	

	public void dismissAlertDialog() {
		// Only the most recent alert can be dismissed, because alertBuilder is replaced on each
		// new alert.
		if (alertBuilder != null && alertBuilder.dialog != null)
			alertBuilder.dialog.dismiss();
	}

	public AlertDialogHelper getAlertDialogBuilder() {
		// Dismisses both dialogs before it stores a new helper, so at most one alert is tracked at
		// a time.
		dismissDialog();
		AlertDialogHelper builder = new AlertDialogHelper(this);
		this.alertBuilder = builder;
		return builder;
	}

	public void dismissDialog() {
		dismissProgressDialog();
		dismissAlertDialog();
	}

	public ProgressDialogHolder getProgressDialogBuilder() {
		if (progressBuilder == null)
			progressBuilder = new ProgressDialogHolder(this);
		return progressBuilder;
	}

	public void dismissProgressDialog() {
		if (progressBuilder != null) {
			// Any exception from cancel is swallowed, so dismissDialog always goes on to dismiss
			// the alert.
			try {
				progressBuilder.progressDialog.cancel();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * The shorter showProgressDialog overloads default to an empty title, not indeterminate, not
	 * cancelable, and no listeners or icon.
	 */
	public void showProgressDialog(String title, String message) {
		showProgressDialog(title, message, false, false, null, null, null);
	}

	public void showProgressDialog(String message) {
		showProgressDialog("", message, false, false, null, null, null);
	}
	
	public void showProgressDialog(String message,OnKeyListener onKeyListener) {
		showProgressDialog("", message, false, false, null, null, onKeyListener);
	}
	
	public void showProgressDialog(String message, Boolean indeterminate) {
		showProgressDialog("", message, indeterminate, false, null, null, null);
	}
	
	public void showProgressDialog(String message, Boolean indeterminate,
			Boolean cancelable) {
		showProgressDialog("", message, indeterminate, cancelable, null, null, null);
	}
	
	public void showProgressDialog(String message, Boolean indeterminate,
			Boolean cancelable, OnCancelListener cancelListener) {
		showProgressDialog("", message, indeterminate, cancelable, cancelListener, null, null);
	}
	
	public void showProgressDialog(String title, String message,
			Boolean indeterminate) {
		showProgressDialog(title, message, indeterminate, false, null, null, null);
	}

	public void showProgressDialog(String title, String message,
			Boolean indeterminate, Boolean cancelable) {
		showProgressDialog(title, message, indeterminate, cancelable, null, null, null);
	}

	public void showProgressDialog(String title, String message,
			Boolean indeterminate, Boolean cancelable,
			OnCancelListener cancelListener,Drawable icon) {
		showProgressDialog(title, message, indeterminate, cancelable,
				cancelListener, icon, null);
	}

	public void showProgressDialog(final String title, final String message,
			final Boolean indeterminate, final Boolean cancelable,
			final OnCancelListener cancelListener,final Drawable icon,final OnKeyListener keyListener) {
		// Posting to the main looper lets any thread call this. The dialog appears later, so a
		// dismissProgressDialog called right after it on the main thread runs before the dialog is
		// shown.
		new Handler(Looper.getMainLooper()).post(new ShowProgressDialogTask(this, title, message, indeterminate, cancelable, icon, cancelListener, keyListener));
	}

	/**
	 * Hook that runs after the content view is set and before setActionBarInit and init.
	 */
	public void getExtrasFromIntent() {

	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);

	}

	/**
	 * Hook where a subclass should call setContentView. It runs right after super.onCreate, and
	 * getRootView depends on it.
	 */
	public void setThisContentView() {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	/**
	 * Also treats a destroyed activity as finishing on API 17 and above.
	 * 
	 * @return True if activity is finishing or destroyed
	 * @see #isFocused()
	 */
	@Override
	public boolean isFinishing() {
		return super.isFinishing()
				|| (Utils.checkApiLevel(android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) && isDestroyed());
	}

	/**
	 * Returns false only when the activity is finishing and, on API 17 and
	 * above, also destroyed.
	 * 
	 * @see #isFinishing()
	 */
	public boolean isFocused() {
		return (!this.isFinishing() || !Utils
				.checkApiLevel(android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) || !this
				.isDestroyed());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.base, menu);
		// Returning true shows the inflated base menu.
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			Utils.checkApiLevel(android.os.Build.VERSION_CODES.HONEYCOMB);
		}
		return super.onKeyDown(keyCode, event);
	}
	

	public void setActionBarInit() {
		// On HONEYCOMB and later, when the framework action bar exists, the up arrow is shown and
		// the home icon is hidden.
		if (Utils.checkApiLevel(android.os.Build.VERSION_CODES.HONEYCOMB)) {
			final ActionBar actionBar = getActionBar();
			if (actionBar != null) {
				actionBar.setDisplayHomeAsUpEnabled(true);
				actionBar.setDisplayShowHomeEnabled(false);
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The up button in the action bar acts like the back key.
		case android.R.id.home: {
			onBackPressed();
			return true;
		}
		default:
			return super.onOptionsItemSelected(item);
		}

	}

	public void checkAppVersion() {

		getImplemetationHolder();
		// Reads a JSON string stored under APP_VERSION_CHECK_KEY. Its data must hold AppVersion,
		// ForceUpdate and UpdateUrl.
		String prefValue = Utils
				.getPrefValue(ImplemetationHolder.APP_VERSION_CHECK_KEY);
		if (!appVersionChecked && prefValue != null) {
			// The flag is set before parsing, so a bad value is not retried in this process. Any
			// exception, such as a missing key or a part that is not a number, is swallowed
			// without a dialog.
			appVersionChecked = true;
			ROJson versionInfo = Utils.fromJson(prefValue, ROJson.class);
			if (versionInfo != null) {
				try {
					String AppVersion = versionInfo.getData().getString("AppVersion");
					int ForceUpdate = versionInfo.getData().getInt("ForceUpdate");
					final String UpdateUrl = versionInfo.getData().getString("UpdateUrl");
					// The versions are compared part by part as numbers, so "1.10" is newer than "1.9".
					if (compareVersions(AppVersion, Utils.getAppversion()) > 0) {
						// ForceUpdate 1 gives a dialog with only the update button
						// (AppUpdateListener mode 0). Any other value also adds a dismiss button
						// and uses mode 1. For example, remote "2.1" against installed "2.0.5"
						// compares 2=2, then 1>0, so a dialog is shown.
						if (ForceUpdate == 1) {
							showSimpleDialog("发现新版本，您必须下载更新后才能继续使用!",
									new AppUpdateListener(this, UpdateUrl, 0));
						} else {
							showSimpleDialog("發現新版本!是否前往下載更新？",
									new AppUpdateListener(this, UpdateUrl, 1),
									new DismissDialogClickListener(this, 0));
						}
					}
				} catch (Exception e) {
				}
			}
		}
	}
	
	
	/** Compares dotted versions such as "1.10" and "1.9" part by part as numbers; a missing part counts as 0. */
	private static int compareVersions(String first, String second) {
		String[] firstParts = first.split("\\.");
		String[] secondParts = second.split("\\.");
		// The loop runs to the longer length, so "1.2" and "1.2.0" compare equal. A part such as
		// "2-beta" makes Integer.parseInt throw NumberFormatException, which checkAppVersion
		// catches.
		for (int i = 0; i < Math.max(firstParts.length, secondParts.length); i++) {
			int a = i < firstParts.length ? Integer.parseInt(firstParts[i]) : 0;
			int b = i < secondParts.length ? Integer.parseInt(secondParts[i]) : 0;
			if (a != b)
				return a < b ? -1 : 1;
		}
		return 0;
	}

		/**
		 * Exponential smoothing that moves each output element a quarter of the way toward the
		 * input, in place. With output 0 and input 4 the new value is 1. A null output returns the
		 * input array itself. The output must be at least as long as the input.
		 */
		public float[] lowPass(float[] input, float[] output) {

			final float ALPHA = 0.25f; // smoothing factor
			if (output == null)
				return input;
			for (int i = 0; i < input.length; i++) {
				output[i] = output[i] + ALPHA * (input[i] - output[i]);
			}
			return output;
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			// Sensor types other than the three registered ones return at once, with no stored
			// reading and no hook.
			int type = event.sensor.getType();
			switch (type) {
			case Sensor.TYPE_MAGNETIC_FIELD:
				sensorData.k = lowPass(event.values.clone(),
						(float[]) sensorData.k);
				sensorData.k = event.values.clone();
				// Each per-type hook runs after that type's stored reading is updated.
				onMagneticFieldChanged(event);
				break;
			case Sensor.TYPE_ACCELEROMETER:
				sensorData.j = lowPass(event.values.clone(),
						(float[]) sensorData.j);
				sensorData.j = event.values.clone();
				onAccelerometerChanged(event);
				break;
			case Sensor.TYPE_GYROSCOPE:
				sensorData.i = lowPass(event.values.clone(),
						(float[]) sensorData.i);
				sensorData.i = event.values.clone();
				onGyroscopeChanged(event);
				break;
			default:
				return;
			}
			// A rotation matrix is built from the accelerometer (j) and magnetic (k) readings. It
			// is remapped with the device X axis kept and the Y axis mapped to world Z, then
			// turned into azimuth, pitch and roll.
			if (sensorData.j != null
					&& sensorData.k != null) {
				float rotationMatrix[] = new float[9];
				float outRotationMatrix[] = new float[9];
				SensorManager.getRotationMatrix(rotationMatrix, null,
						(float[]) sensorData.j, (float[]) sensorData.k);
				SensorManager.remapCoordinateSystem(rotationMatrix,
						SensorManager.AXIS_X, SensorManager.AXIS_Z,
						outRotationMatrix);
				float values[] = new float[3];
				SensorManager.getOrientation(outRotationMatrix, values);
				for (int i = 0; i < 3; i++) {
					// Radians become degrees, so π/2 becomes 90.
					double _deg = 180 * values[i];
					values[i] = (float) (_deg / Math.PI);
				}
			}
		}
		
		
		/**
		 * Each side's length in inches is pixels divided by dpi, and the diagonal comes from
		 * Pythagoras. For example, 1080 px at 432 xdpi is 2.5 in and 1920 px at 432 ydpi is about
		 * 4.44 in, which gives sqrt(6.25+19.75), about 5.1 in.
		 */
		public double getDeviceSizeOfInch() {
			DisplayMetrics dm = new DisplayMetrics();
			this.getWindowManager().getDefaultDisplay().getMetrics(dm);

			double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
			double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
			double screenInches = Math.sqrt(x + y);// 屏幕尺寸
			return screenInches;
		}
		
		/**
		 * The sensor hooks do nothing by default. Subclasses override them to react to single
		 * readings.
		 */
		public void onAccelerometerChanged(SensorEvent event) {
			
		}

		public void onMagneticFieldChanged(SensorEvent event) {
			
		}

		public void onGyroscopeChanged(SensorEvent event) {
			
		}

		/**
		 * The location callbacks do nothing by default.
		 */
		@Override
		public void onLocationChanged(Location location) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}


		/**
		 * Replaces the fragment when one with this tag already exists and adds it otherwise.
		 * Either way the change goes on the back stack under the tag, so back undoes it. commit
		 * runs the change later, not at once.
		 */
		public void addFragmentByTag(int layout, Fragment frag, String tag) { 
	        FragmentManager manager = getSupportFragmentManager(); 
	        FragmentTransaction ft = manager.beginTransaction(); 
	        if (manager.findFragmentByTag(tag) != null) { 
	            ft.replace(layout, frag,tag); 
	        } else { 
	            ft.add(layout, frag,tag); 
	        } 
	        ft.addToBackStack(tag); 
	        ft.commit(); 
	    } 
		
	    public void callFragment(int layout, Fragment frag, String tag) { 
	        // Shows an indeterminate progress dialog. After 1 s it runs ActivityTask with code 2
	        // and then the second task, both on the main looper, in the order they were posted.
	        showProgressDialog("載入中。。。", true);
	        new Handler(Looper.getMainLooper()).postDelayed(new ActivityTask(this,2), 1000);
	        new Handler(Looper.getMainLooper()).postDelayed(new com.google.android.vending.licensing.c(this,layout, frag ,tag), 1000);
	    } 
	    
	    public void removeAllFragments(){
	    	// popBackStackImmediate pops at once, so the count drops on each pass until the stack
	    	// is empty.
	    	while (getSupportFragmentManager().getBackStackEntryCount() > 0)
	            getSupportFragmentManager().popBackStackImmediate();
	    }

	   public void reQueryInventoryAsync() {
		   // Skipped when purchasing is off. Any exception from the query is logged as a warning
		   // with the current time rather than thrown, so onResume goes on.
		   if (!isEnablePurchase() || getImplemetationHolder().getSkus().size()<0)
			   return;
		try {
			getBillingProxy().queryInventoryAsync();
		} catch (Exception e) {
			ROLogger.addLog("Warning", e, new Date(),"getBillingProxy().reQueryInventoryAsync()");
		}
	}

	public BillingProxy getBillingProxy() {
		// Built once and shared by all activities. Later activities reuse it together with the
		// first activity's holder.
		if (billingProxy == null)
			billingProxy = new BillingProxy(getImplemetationHolder());
		return billingProxy;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		BillingHelper helper = BillingProxy.billingHelper;
		// Without a billing helper the result is not a purchase: default handling passes it on to
		// the fragments.
		if (helper == null) {
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}
		// Only results with the billing helper's request code are handled here. Other results go
		// to the default handling.
		if (requestCode != helper.requestCode) {
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}
		// The helper's async state is ended before the result is looked at, on every path that
		// follows.
		helper.ensureActive();
		helper.endAsync();
		if (data == null) {
			BillingResult result = new BillingResult(-1002, "Null data in IAB result");
			PurchaseListener listener = helper.purchaseListener;
			if (listener != null)
				listener.onPurchaseResult(result, null);
			return;
		}
		// A missing response code counts as 0 (success). Integer and Long are accepted, and Long
		// is narrowed to int. Any other type throws.
		Object responseObject = data.getExtras().get("RESPONSE_CODE");
		int responseCode;
		if (responseObject == null)
			responseCode = 0;
		else if (responseObject instanceof Integer)
			responseCode = (Integer) responseObject;
		else if (responseObject instanceof Long)
			responseCode = (int) ((Long) responseObject).longValue();
		else
			throw new RuntimeException("Unexpected type for intent response code: "
					.concat(responseObject.getClass().getName()));
		String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
		String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
		BillingResult result;
		// The outcomes are: -1003 when the signature fails, -1002 when the data cannot be parsed,
		// 0 on success, -1008 when the data or signature is missing, the raw code for RESULT_OK
		// with a non-zero code, -1005 when cancelled, and -1006 otherwise. The listener gets a
		// Purchase only on success or on a failed signature.
		if (resultCode == RESULT_OK && responseCode == 0) {
			String itemType = helper.itemType;
			if (purchaseData != null && dataSignature != null) {
				Purchase purchase;
				try {
					purchase = new Purchase(itemType, purchaseData, dataSignature);
					String sku = purchase.getSku();
					// The signature over the raw purchase JSON is checked against the helper's
					// public key before success is reported.
					if (!SignatureVerifier.verify(helper.publicKey, purchaseData, dataSignature)) {
						BillingResult failure = new BillingResult(-1003, "Signature verification failed for sku " + sku);
						PurchaseListener listener = helper.purchaseListener;
						if (listener != null)
							listener.onPurchaseResult(failure, purchase);
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					BillingResult failure = new BillingResult(-1002, "Failed to parse purchase data.");
					PurchaseListener listener = helper.purchaseListener;
					if (listener != null)
						listener.onPurchaseResult(failure, null);
					return;
				}
				PurchaseListener listener = helper.purchaseListener;
				if (listener != null)
					listener.onPurchaseResult(new BillingResult(0, "Success"), purchase);
				return;
			}
			result = new BillingResult(-1008, "IAB returned null purchaseData or dataSignature");
		} else if (resultCode == RESULT_OK) {
			BillingHelper.describeResponse(responseCode);
			// Only this branch returns early when there is no listener.
			if (helper.purchaseListener == null)
				return;
			result = new BillingResult(responseCode, "Problem purchashing item.");
		} else if (resultCode == RESULT_CANCELED) {
			BillingHelper.describeResponse(responseCode);
			result = new BillingResult(-1005, "User canceled.");
		} else {
			BillingHelper.describeResponse(responseCode);
			result = new BillingResult(-1006, "Unknown purchase response.");
		}
		PurchaseListener listener = helper.purchaseListener;
		if (listener != null)
			listener.onPurchaseResult(result, null);
	}
	
	// EventRootType_First lets the activity handle touches before its views,
	// EventRootType_Last after them.
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// With EventRootType_Last, views always receive the event, their result is ignored, and
		// the return value comes from onTouchEvent. Any other value behaves like the default
		// dispatch.
		// Both modes hand the event to the views through the window, not super.dispatchTouchEvent,
		// which would call onTouchEvent a second time when no view takes it.
		if (eventRootType.equals("EventRootType_First")) {
			// In the first mode, an event that onTouchEvent consumes never reaches the views and
			// does not call onUserInteraction.
			if (onTouchEvent(ev))
				return true;
			if (ev.getAction() == MotionEvent.ACTION_DOWN)
				onUserInteraction();
			return getWindow().superDispatchTouchEvent(ev);
		} else if (eventRootType.equals("EventRootType_Last")) {
			if (ev.getAction() == MotionEvent.ACTION_DOWN)
				onUserInteraction();
			getWindow().superDispatchTouchEvent(ev);
			return onTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	};
	public Boolean pinching=false;
	
	/**
	 * The Euclidean distance between pointers 0 and 1, so the event needs at least two pointers.
	 * Pointers at (0,0) and (30,40) give 50.
	 */
	public static float pointerDistance(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
	    float y = event.getY(0) - event.getY(1);
	    return (float) Math.sqrt(x * x + y * y);
	}
	/**
	 * In the pinch hooks, zoom is the current distance divided by the start distance, and scale is
	 * their difference in pixels.
	 */
	public boolean onZoomPinchStart(MotionEvent pinchStart){
		return false;
	}
	public boolean onZoomPinching(MotionEvent pinch,float zoom,float scale){
		return false;
	}
	public boolean onZoomPinchEnd(MotionEvent pinchEnd,float zoom,float scale){
		return false;
	}
	
	/**
	 * Set when a second pointer goes down. Only distances above 10 px start a pinch, so the zoom
	 * ratio never divides by 10 or less.
	 */
	public float pinchStartDistance =1;
	/**
	 * Armed on the first finger down and disarmed when any extra pointer lifts, so a two-finger
	 * gesture is never read as a swipe.
	 */
	public Boolean swipeArmed = false;
	public float touchStartX;
	public float touchStartY;
	public Boolean onSwipeUp(){
		return false;
	}
	public Boolean onSwipeDown(){
		return false;
	}
	public Boolean onSwipeLeft(){
		return false;
	}
	public Boolean onSwipeRight(){
		return false;
	}

	/**
	 * The gesture hooks return false by default, which means the event is not consumed.
	 */
	public boolean onDoubleTap(MotionEvent event) {
		return false;
	}

	public boolean onDoubleTapEvent(MotionEvent event) {
		return false;
	}

	public boolean onDown(MotionEvent event) {
		return false;
	}

	public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
		return false;
	}

	public void onLongPress(MotionEvent event) {
	}

	public boolean onScroll(MotionEvent start, MotionEvent end, float distanceX, float distanceY) {
		return false;
	}

	public void onShowPress(MotionEvent event) {
	}

	public boolean onSingleTapConfirmed(MotionEvent event) {
		return false;
	}

	public boolean onSingleTapUp(MotionEvent event) {
		return false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The result starts as the gesture detector's answer. A swipe callback's return value
		// replaces it.
		Boolean result = gestureDetector.onTouchEvent(event);
		
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
	    case MotionEvent.ACTION_DOWN: {
	    	swipeArmed=true;
	    	touchStartX = event.getX();
	    	// Y is taken in screen coordinates while X is relative to the view.
	    	touchStartY = event.getRawY();
	        break;
	    }
	    case MotionEvent.ACTION_POINTER_DOWN: {
	        // A pinch starts only with exactly two pointers that are more than 10 px apart.
	        if (event.getPointerCount() == 2) {
	        	pinchStartDistance = pointerDistance(event);
                if (pinchStartDistance > 10f) {
                	pinching = true;
                	onZoomPinchStart(event);
                }
	        }
	        break;
	    }

	    case MotionEvent.ACTION_POINTER_UP: {
        	if (pinching){
            float currentDistance = pointerDistance(event);
            // The end is reported only if the pointers are still more than 10 px apart. For
            // example, a start of 100 and an end of 150 give zoom 1.5 and scale 50. The pinch and
            // swipe state reset either way.
            if (currentDistance>10){
            	float scale = currentDistance - pinchStartDistance;
	            onZoomPinchEnd(event,currentDistance / pinchStartDistance,scale);
            }
        	}
    		pinching=false;
    		swipeArmed=false;
	        break;
	    }
	    case MotionEvent.ACTION_MOVE: {
	        
	        // Zoom is reported on each move while two pointers are down and a pinch is active.
	        if (event.getPointerCount() == 2) {
	        	if (pinching){
	            float currentDistance = pointerDistance(event);
	            float scale = currentDistance - pinchStartDistance;
	            onZoomPinching(event,currentDistance / pinchStartDistance,scale);
	        	}
	        }
	        break;
	    }
	    case MotionEvent.ACTION_UP: {
	        
	        if (swipeArmed){
				float dragDistanceX = event.getX() - touchStartX;
				float dragDistanceY = event.getRawY() - touchStartY;
				// Distances are divided by density to get dp. A swipe needs more than 25 dp on one
				// axis, and that axis must exceed twice the other. dx=60 with dy=20 is a right
				// swipe. dx=30 with dy=20 is no swipe, so the detector's result stands.
				dragDistanceX /= Utils.getDeviceDensity();
				dragDistanceY /= Utils.getDeviceDensity();
				if ((Math.abs(dragDistanceX) > 25) || (Math.abs(dragDistanceY) > 25)){
					if(Math.abs(dragDistanceX) > (2*Math.abs(dragDistanceY))){
						if (dragDistanceX > 0)
							result = onSwipeRight();
						else if (dragDistanceX < 0)
							result = onSwipeLeft();
					}
					else if (Math.abs(dragDistanceY) > (2*Math.abs(dragDistanceX))){
	    	            // A positive vertical delta (the finger moved down) calls onSwipeDown, and a
	    	            // negative one calls onSwipeUp.
	    	            if (dragDistanceY > 0)
	    	                result = onSwipeDown();
	    	            else if (dragDistanceY < 0)
	    	                result = onSwipeUp();
	    	        }
				}
			}
	        break;
	    }
	}
		return result;
	}
	
	public void shareToLine(String token,String message){
		// Sends the text to a fixed package and activity class given by name. The text is the
		// message, then the store address from the share settings, then "&token=" and the token. A
		// null message becomes "null". startActivity throws ActivityNotFoundException when that
		// app is not installed.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setClassName( "jp.naver.line.android", "jp.naver.line.android.activity.selectchat.SelectChatActivity");
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, String.valueOf(message) +getImplemetationHolder().getShareApp().GoogleStoreAdress + "&token=" + token);
		this.startActivity(intent);
	}
	
	public static PlainList popRegisteredAutoMessage(){
		String key = autoMessageKey;
		String json = Utils.getPrefValue(key);
		PlainList result;
		// A missing or empty value gives an empty list. A stored list is parsed and the preference
		// is reset to "", so the messages are returned only once. onResume casts each entry to
		// String.
		if (TextUtils.isEmpty(json))
			result = new PlainList();
		else{
		result = Utils.fromJson(json,
				PlainList.class);
		Utils.setPrefValue(key, "");
		}
		return result;
	}
	
	public static void registerAutoMessage(String msg){
		String key = autoMessageKey;
		// Reads, appends and writes back, so messages build up until the next pop. For example,
		// stored ["a"] plus "b" becomes ["a","b"].
		String json = Utils.getPrefValue(key);
		PlainList result;
		if (TextUtils.isEmpty(json))
			result = new PlainList();
		else
		result = Utils.fromJson(json,
				PlainList.class);
		result.add(msg);
		Utils.setPrefValue(key, Utils.toJson(result));
	}
	
	public View getImAdBanner() {
		// Returns null by default. Subclasses override it to supply a banner view.
		return null;
	}
}
