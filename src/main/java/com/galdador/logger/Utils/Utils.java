/*
 * Static helpers for the whole app, built around one Application that setAppContext stores and
 * most other methods read through getAppContext, so it must be set before they run. They cover
 * bitmap sizing plus two LruCaches, each capped at an eighth of the heap; one shared Gson with its
 * own Date adapters; reflection lookups by name, with many names kept Base64-encoded and decoded
 * by revealString; intent and dialog helpers; and recursive file deletion. Static fields hold
 * state shared across the process: battery readings, screen and licensing flags, a download pause
 * counter, and the activity counters that the nested lifecycle monitor keeps. From those counters
 * it decides when the app moves between foreground and background and notifies the registered
 * handlers. No member is synchronized.
 */
package com.galdador.logger.Utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.media.BufferingListener;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.widget.Toast;

import com.galdador.businessweek.reader.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.libs.utils.ReflectionProbe;
import com.libs.dataBase.DaoLocationRecord;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import handlers.AppStateChangeHandler;
import handlers.BaseRunnable;

@SuppressLint("NewApi")
public class Utils {
	/**
	 * Filled on the first getAppVersion call with the encoded version label and reused after that.
	 */
	static String appVersion;
	/**
	 * Filled on the first getOsLevel call with the encoded API label and reused after that.
	 */
	static String osLevel;
	/**
	 * Stays null until setDefaultScreenOrientation is called, so callers must handle a null
	 * Integer.
	 */
	static Integer defaultScreenOrientation;
	/**
	 * Connection of the scan in progress. mediaScanExecute assigns it, and its completion callback
	 * disconnects it and sets it back to null.
	 */
	static MediaScannerConnection mediaScanner;
	/**
	 * Nesting counter: pauseDownloadContent increments it and resumeDownloadContent decrements it,
	 * so every pause needs a matching resume. There is no floor, so unbalanced resumes drive it
	 * below zero.
	 */
	static int pauseContentDownload;
	/**
	 * Keyed by the callback's hashCode, so registering the same object twice keeps a single entry.
	 */
	static HashMap<Integer, Application.ActivityLifecycleCallbacks> lifeCycleRegisters = new HashMap<Integer, Application.ActivityLifecycleCallbacks>();
	public static final String isLicensedByPlayKey = "xodkkgpe";
	/**
	 * Written once by setAppContext, which ignores later calls.
	 */
	static Application appContext;
	/**
	 * Null means the licence result is not known yet. getIsLicensedByPlay handles null and false
	 * differently only before its start-up delay has passed.
	 */
	static Boolean licensedByPlay;
	/**
	 * Tri-state cache: null until isDevicePhone computes it once from the screen layout.
	 */
	private static Boolean isDevicePhone;
	static Boolean isObfuscated;
	static Boolean developMode = true;
	/**
	 * Created lazily by getCacheBitmap unless setCacheBitmap installs another cache first.
	 */
	private static LruCache<String, BaseBitmapDrawable> cacheBitmap;
	/**
	 * Created lazily by getLruCacheFile; getFileCache, putFileCache and removeFileCache all go
	 * through that getter.
	 */
	private static LruCache<String, byte[]> cachedFileBinery;
	/**
	 * Captured when the class loads. getIsLicensedByPlay measures its start-up delay from this
	 * moment.
	 */
	public static final Date refStartTime = new Date();
	/**
	 * Math.random lies in [0, 1), so the value falls between 300000 and just under 900000 ms. It
	 * is fixed for the life of the process.
	 */
	public static final int minLicenseCheckDurationAfterStartApp = (int) ((5d + Math.random() * 10) * 60 * 1000); // 5 to 15 min
	/**
	 * Makes sure the not-licensed warning is logged once per process, until a licensed result
	 * resets it.
	 */
	static Boolean isReportedNotLicensced = false;
	/**
	 * Pattern shared by the text Date adapter, getBaseDatetimeString and the last fallback of
	 * TimeUtils.
	 */
	public static final String DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
	public static final String TAG = Utils.class.getSimpleName();
	/**
	 * Cached by getPackageName on first use.
	 */
	public static String packageName;
	/**
	 * Result of the most recent hasNetwork call. Every call overwrites it, and the value is not
	 * refreshed between calls.
	 */
	static boolean hasNetwork = false;
	/**
	 * Gson cache keyed by the boolean flag; getGson only ever reads and writes the false key.
	 */
	static HashMap<Boolean, Gson> _gsons = new LinkedHashMap<Boolean, Gson>();
	private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);
	public static int liveActivities;
	/** The activity on screen, set by BaseActivity when it is created and resumed. */
	public static java.lang.ref.WeakReference<android.app.Activity> currentActivity;
	/**
	 * Starts true, so the first activity start counts as a change and notifies the handlers.
	 */
	protected static Boolean isApplicationBackground= true;
	static String powerStatus;
	static Boolean powerLow;
	static String powerPlugged;
	/**
	 * The int power readings stay at -1 until their setters receive real values.
	 */
	static int powerLevel = -1;
	static int powerScale = -1;
	static int powerVoltage = -1;
	static int powerTemperature = -1;
	static String powerHealth; 
	/**
	 * Handlers keyed by a caller-chosen string; putting a new handler under an existing key
	 * replaces the old one.
	 */
	static HashMap<String, AppStateChangeHandler> appStateChangeHandlers = new HashMap<String, AppStateChangeHandler>();
	static Boolean isDeviceScreenOff = false;
	/**
	 * Started, resumed and created activity counts kept by AppStateMonitor. They rise and fall
	 * with the paired lifecycle callbacks.
	 */
	static int activityStartedInstances;
	static int activityResumedInstances;
	static int activityInstances;
	/**
	 * Null until setIsPowerConnected is called, so power state can be unknown rather than false.
	 */
	static Boolean isPowerConnected = null;


	/**
	 * Returns 1 when the bounds in options already fit the request. Otherwise it rounds the height
	 * and width ratios and returns the smaller one. Example: 4000x3000 against a 1000x1000 request
	 * gives widthRatio 4 and heightRatio 3. Since 3 is not greater than 4, newHeight keeps 3, and
	 * 3 is returned.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
	{
		int newWidth = 1;
		int newHeight = 1;
		final int height = options.outHeight;
		final int width = options.outWidth;
		if (height > reqHeight || width > reqWidth) {

			// Calculate ratios of height and width to requested height and width
			final int heightRatio = Math.round((float) height
					/ (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);

			// Choose the smallest ratio as inSampleSize value, this will guarantee
			// a final image with both dimensions larger than or equal to the
			// requested height and width.
			newHeight = heightRatio;
			newWidth = widthRatio;
			if(heightRatio > widthRatio)
				newHeight = widthRatio;
			else
				newWidth = heightRatio;
		}
		return newHeight;
	}
	/**
	 * Looks up a public no-argument method by name, inherited ones included, and invokes it on the
	 * view. A null view does nothing, and a missing method or a failing call is swallowed without
	 * notice.
	 */
	public static void callHiddenWebViewMethod(WebView view, String name) {
		if (view != null) {
			try {
				Method method = WebView.class.getMethod(name, new Class[]{});
				method.invoke(view, (Object[]) null);
			} catch (Exception e) {}
		}
	}

	/**
	 * True when the device SDK level is at least level; for example, level 11 is true on every API
	 * 11 or later device.
	 */
	public static Boolean checkApiLevel(int level) {
		int sdkInt = Build.VERSION.SDK_INT;
		return sdkInt >= level;
	}

	/**
	 * Linear scan over the public fields of where, inherited ones included, matching the name
	 * exactly; it returns at the first match.
	 */
	public static boolean checkResourceId(Class<?> where, String strFieldValue ) 
	{
		Field[] fieldsRes = where.getFields();
		for (int i = 0; i < fieldsRes.length; i++)
		{
			Field field = fieldsRes[i];
			if(field.getName().equals(strFieldValue))
				return true;
		}

		return false;
	}
	/**
	 * The bitmap takes its size from maxWidth and maxHeight, not from the view, so whatever the
	 * view draws outside that box is clipped. Returns null when the view has not been laid out
	 * yet, meaning zero width or height.
	 */
	public static Bitmap convertViewToBitmap(View view, int maxWidth, int maxHeight)
	{
		Bitmap bitmap = null;
		if(view.getWidth()>0 && view.getHeight()>0)
		{
			bitmap = Bitmap.createBitmap(maxWidth, maxHeight, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			view.draw(canvas);
		}
		return bitmap;
	}
	/**
	 * Copies in 1 KB chunks until read returns -1. Neither stream is closed here, so the caller
	 * owns both.
	 */
	private static void copyFile(InputStream input, OutputStream output) throws IOException
	{
		final byte[] buffer = new byte[1024];
		int n = 0;
		while((n = input.read(buffer)) != -1)
		{
			output.write(buffer, 0, n);
		}
	}
	public static void debug(String msg, String tag) {
		getDevelopMode().booleanValue();
	}
	/**
	 * Non-empty directories recurse into each child and then return without removing themselves.
	 * The emptied directory goes on a later pass, so each call peels off one level. Example:
	 * folder A holding file b: the first pass deletes b and returns; the second finds A empty and
	 * deletes it, or keeps it when saveFolder is true.
	 */
	public static void delete(File f, Boolean saveFolder) {
		if (f.isDirectory()) 
		{
			String[] files =f.list();
			if(files.length==0)
			{
				System.out.println("Deleting Directory : " + f.getPath());
				if( saveFolder)
					return;
			}
			else
			{
				for (String temp : files) 
				{
					//construct the file structure
					System.out.println("File path : " + f.getPath() +" and name :" +temp);
					String newPath = f.getPath() + "/" + temp;
					//construct new file with new path
					File fileDelete = new File(newPath);
					System.out.println("Full Path :" + fileDelete.getPath());
					// recursive call
					delete(fileDelete, false);
				}
				// the emptied directory is handled by the next pass
				return;
			}
		} 
		else 
		{
			//if file, then delete it
			System.out.println("Deleting file : " + f.getPath());

		}
		// Reached for plain files and for empty directories, except an empty top directory when
		// saveFolder is true.
		f.delete();
	}
	/**
	 * Drives delete repeatedly, because a single pass only clears one level of nesting. A missing
	 * path only prints a message and throws nothing.
	 */
	public static void deleteFolder(String path,Boolean saveFolder)
	{
		File file = new File(path);
		if(file.exists())
		{
			// Stops once the path is gone, or, with saveFolder, once only an empty directory
			// remains. A tree three levels deep therefore needs several passes.
			do{
				delete(file,saveFolder);
			}while(file.exists() && !(saveFolder && file.isDirectory() && file.list().length == 0));
			return;
		}else
		{
			System.out.println("File or Folder not found : "+path);
		}
	}

	/**
	 * Base64 with flag 0 pads with "=" and ends lines with newlines. Those become "x1" and "x2",
	 * and the whole string is then reversed. Example: "ab" encodes to "YWI=" plus a newline,
	 * becomes "YWIx1x2", and is returned as "2x1xIWY".
	 */
	public static String encodeStringReverse(String str) {
		String string = Base64.encodeToString(str.getBytes(), 0).replace("=", "x1").replace("\n", "x2");
		return new StringBuffer(string).reverse().toString();
	}

	public static void exit() {
		exit(false);
	}

	/**
	 * Headroom is maxMemory minus the memory in use (totalMemory minus freeMemory), in MiB. The
	 * process exits only when headroom is under 10 MiB; otherwise the call simply returns.
	 * Example: max 256, total 200, free 20 gives 180 used and 76 MiB headroom, so no exit. With
	 * useHandler, the same check runs 10 s later on the calling thread's Looper, so that thread
	 * must have one.
	 */
	public static void exit(Boolean useHandler) {
		if (!useHandler) {
			Runtime runtime = Runtime.getRuntime();
			long allocatedMemory = runtime.freeMemory();
			long memory = runtime.totalMemory();
			long lastMemory = runtime.maxMemory();
			long freeMemory = (runtime.maxMemory() - (memory - allocatedMemory)) / (1024 * 1024);
			if (freeMemory < 10) {
				System.exit(0);
			}
		} else {
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					Runtime runtime = Runtime.getRuntime();
					long allocatedMemory = runtime.freeMemory();
					long memory = runtime.totalMemory();
					long freeMemory = (runtime.maxMemory() - (memory - allocatedMemory)) / (1024 * 1024);
					if (freeMemory < 10) {
						System.exit(0);
					}
				}
			}, 10000);
		}
	}

	/**
	 * Walks up the superclass chain with getDeclaredField, so private fields of ancestors are
	 * found too and the nearest declaration wins. Returns null when no class declares the name.
	 * The field is not made accessible here.
	 */
	public static Field findField(Class<?> clazz, String name) {
		Field field = null;
		if (clazz != null) {
			try {
				field = clazz.getDeclaredField(name);
			} catch (NoSuchFieldException e) {
			}

			if (field != null) {
				return field;
			} else {
				return findField(clazz.getSuperclass(), name);
			}
		} else {
			return null;
		}
	}

	/**
	 * Exact-class variant: a subclass of c does not match.
	 */
	public static <T> T findParent(View view, Class<T> c) {
		return findParent(view, c, true);
	}

	/**
	 * Checks the view itself first, then climbs getParent while the parent is a View. Reaching a
	 * parent that is not a View ends the search with null. exact needs the runtime class to be
	 * equal; non-exact also accepts subclasses. The cast to T is unchecked.
	 */
	public static <T> T findParent(View view, Class<T> clazz, Boolean exact) {
		if (view == null) {
			return null;
		} else if (exact && view.getClass().equals(clazz)) {
			return (T) view;
		} else if (!exact && (view.getClass().equals(clazz) || clazz.isAssignableFrom(view.getClass()))) {
			return (T) view;
		} else {
			return findParent(view.getParent() instanceof View ? (View) view.getParent() : null, clazz, exact);
		}
	}

	/**
	 * Same superclass walk as findField. The parameter types must match a declared signature
	 * exactly, and non-public methods still need setAccessible before invoke.
	 */
	public static Method findMethod(Class<?> clazz, String name, Class<?>... params) {
		Method method = null;
		if (clazz != null) {
			try {
				method = clazz.getDeclaredMethod(name, params);
			} catch (NoSuchMethodException e) {
			}

			if (method != null) {
				return method;
			} else {
				return findMethod(clazz.getSuperclass(), name, params);
			}
		} else {
			return null;
		}
	}

	/**
	 * Collects the start indices of non-overlapping matches, resuming the search just past each
	 * match. An empty or null search yields an empty list. Example: text "aaaa", search "aa":
	 * index 0, start 2; index 2, start 4; 4 > 3 ends the loop, giving [0, 2].
	 */
	public static List<Integer> findStringPosition(String text, String search) {
		ArrayList<Integer> positions = new ArrayList<Integer>();
		if (TextUtils.isEmpty(search)) {
			return positions;
		}
		int start = 0;
		do {
			int index = text.indexOf(search, start);
			if (index == -1) {
				return positions;
			}
			positions.add(index);
			start = index + search.length();
		} while (start <= text.length() - 1);
		return positions;
	}

	public static void forceExeption(String key, String msg) {
		if (BufferingListener.getCount() > 1) {
			key = null;
		} else {
			key = "";
		}
		key.getClass();
	}

	/**
	 * All fromJson overloads go through the one Gson built by getGson.
	 */
	public static <T> T fromJson(String serelizedText, Class<T> type) {
		return fromJson(serelizedText, type, false);
	}

	public static <T> T fromJson(String serelizedText, Class<T> type, boolean dontSpecialDateTime) {
		return getGson(dontSpecialDateTime).fromJson(serelizedText, type);
	}

	public static <T> T fromJson(String serelizedText, TypeToken<T> type) {
		return fromJson(serelizedText, type, false);
	}

	public static <T> T fromJson(String serelizedText, TypeToken<T> type, boolean dontSpecialDateTime) {
		return getGson(dontSpecialDateTime).fromJson(serelizedText, type.getType());
	}

	/**
	 * Returns null when there is no connection or the geocoder throws. An empty result maps to a
	 * fixed waiting message, and otherwise the first address line of the first match is returned.
	 * Geocoder.getFromLocation blocks while it looks the location up.
	 */
	public static String getAdress(double fd_latitude, double fd_longitude) {
    	String resultAdress = null;
    	if (Utils.hasNetwork()) {
	    	try {
		    	Geocoder geo = new Geocoder(getAppContext(), Locale.getDefault());
				List<Address> listAddresses = geo.getFromLocation(fd_latitude, fd_longitude, 1);
				if(listAddresses != null && listAddresses.isEmpty())
					resultAdress = "Waiting for Location";
				else if (listAddresses != null && listAddresses.size() > 0) {
					String str = listAddresses.get(0).getAddressLine(0);
					resultAdress = str;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}
    	return resultAdress;
	}
	
	/**
	 * Delegates with the record's stored coordinates; rec must not be null.
	 */
	public static String getAdress(DaoLocationRecord rec) {
		return getAdress(rec.getFd_latitude(), rec.getFd_longitude());
	}

	/**
	 * Each child's branch is prefixed with the group itself, so the group appears once per child
	 * and not at all when it has no children. Example: a group G holding leaves a and b yields [G,
	 * a, G, b]. A non-group view yields a list holding just itself.
	 */
	public static ArrayList<View> getAllChildren(View view) {
		if (!(view instanceof ViewGroup)) {
			ArrayList<View> single = new ArrayList<View>();
			single.add(view);
			return single;
		}
		ArrayList<View> result = new ArrayList<View>();
		ViewGroup group = (ViewGroup) view;
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			ArrayList<View> branch = new ArrayList<View>();
			branch.add(view);
			branch.addAll(getAllChildren(child));
			result.addAll(branch);
		}
		return result;
	}

	/**
	 * Gathers declared fields, private and static ones included, from clazz up to but not
	 * including Object, subclass fields first.
	 */
	public static List<Field> getAllFields(Class<?> clazz) {
		ArrayList<Field> fields = new ArrayList<Field>();
		for (; clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
			Field[] declaredFields = clazz.getDeclaredFields();
			for (Field field : declaredFields) {
				fields.add(field);
			}
		}
		return fields;
	}
	
	/**
	 * The class, method and key names are stored Base64-encoded and decoded by revealString at run
	 * time. The static method found is invoked with the app's ContentResolver and the decoded key.
	 * Any failure is printed and leaves the empty-string result.
	 */
	public static String getAndroidId() {
		String androidId = "";
		try {
			Class<?> settingsSecure = Class.forName(revealString("YW5kcm9pZC5wcm92aWRlci5TZXR0aW5ncyRTZWN1cmU"));
			String getStringName = revealString("Z2V0U3RyaW5n");
			String androidIdName = revealString("YW5kcm9pZF9pZA");
			Class<?> contentResolverClass = Class.forName(revealString("YW5kcm9pZC5jb250ZW50LkNvbnRlbnRSZXNvbHZlcg"));
			Method method_getString = findMethod(settingsSecure, getStringName, new Class[]{contentResolverClass, String.class});
			androidId = (String) method_getString.invoke(null, new Object[]{getAppContext().getContentResolver(), androidIdName});
		} catch (Exception e) {
			e.printStackTrace();
		}

		return androidId;
	}

	/**
	 * Null until setAppContext runs; most helpers here dereference it directly.
	 */
	public static Application getAppContext() {
		return appContext;
	}

	/**
	 * Null when the app's own package lookup fails; otherwise the icon is loaded through
	 * PackageManager.
	 */
	public static Drawable getAppIconDrawable() {
		PackageManager pm = getAppContext().getPackageManager();
		PackageInfo packageInfo = null;
		try {
			packageInfo = pm.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException exception) {
			exception.printStackTrace();
		}

		if (packageInfo != null) {
			return packageInfo.applicationInfo.loadIcon(pm);
		}
		return null;
	}

	/**
	 * Reads the label resource id, which is 0 when the manifest label is a literal string.
	 * getAppNameDesc uses loadLabel, which works in both cases.
	 */
	public static String getAppName() {
		int stringId = getAppContext().getApplicationInfo().labelRes;
		return getAppContext().getString(stringId);		
	}

	public static String getAppNameDesc() {
		PackageManager packageManager = getAppContext().getPackageManager();
		return getAppContext().getApplicationInfo().loadLabel(packageManager).toString();
	}

	/**
	 * Caches the label built from getAppversion after running it through encodeStringReverse. The
	 * cached value is reversed Base64 text, not a readable version string.
	 */
	public static String getAppVersion() {
		if(null == appVersion)   {
				appVersion=  encodeStringReverse("App Version : " + Utils.getAppversion()) ;
		}
		return appVersion;
	}

	public static String getApplicationName() {
		Context context = getAppContext();
		int stringId = context.getApplicationInfo().labelRes;
		return context.getString(stringId);
	}

	/**
	 * Returns the manifest versionName, or "" when the app's own package lookup fails.
	 */
	public static String getAppversion() {
		PackageInfo pInfo = null;
		PackageManager pm = getAppContext().getPackageManager();
		try {
			pInfo = pm.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException exception) {
			exception.printStackTrace();
		}
		if (pInfo == null)
			return "";
		return pInfo.versionName;
	}

	/**
	 * Creates a new SimpleDateFormat on each call, using the default locale and time zone, because
	 * that class is not thread-safe to share.
	 */
	public static String getBaseDatetimeString(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}

	/**
	 * Falls back to the older width and height getters when Display.getSize is missing at run
	 * time.
	 */
	private static Point getDisplaySize(final Display display) {
		final Point point = new Point();
		try {
			display.getSize(point);
		} catch (NoSuchMethodError ignore) {
			point.x = display.getWidth();
			point.y = display.getHeight();
		}
		return point;
	}
	public static Point getWindowSize() {
		return getDisplaySize(getWindowDisplay());
	}

	/**
	 * Decodes the bytes held in the file cache on every call, without caching the decoded result.
	 * Returns null when no bytes are cached or they do not decode.
	 */
	public static Bitmap getBitmapCache(String key) {
		Bitmap result = null;
		byte[] cachedBytes = getFileCache(key);
		if (cachedBytes != null) {
			try {
				InputStream is = new ByteArrayInputStream(cachedBytes);
				result = BitmapFactory.decodeStream(is);
				is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * Both the budget and sizeOf are in KiB. Example: a 256 MiB heap gives 262144 / 8 = 32768 KiB.
	 * Integer division makes bitmaps under 1 KiB count as zero against that budget.
	 */
	public static LruCache<String, BaseBitmapDrawable> getCacheBitmap() {
		if (Utils.cacheBitmap == null) {
			int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024l);
			int cacheSizeKb = maxMemory / 8;
			Utils.cacheBitmap = new LruCache<String, BaseBitmapDrawable>(cacheSizeKb) {

				@Override
				protected int sizeOf(String key, BaseBitmapDrawable value) {
					return value.getBitmap().getByteCount() / 1024;
				}
			};
		}
		return Utils.cacheBitmap;
	}


	public static Integer getDefaultScreenOrientation() {
		return defaultScreenOrientation;
	}

	/**
	 * Returns FALSE no matter what setDevelopMode stored. Callers such as isInstalledFromMarket
	 * and isInstalledFromMarketOld therefore never take their develop-mode branch.
	 */
	public static Boolean getDevelopMode() {
		return Boolean.FALSE;
	}

	public static float getDeviceDensity() {
		return getAppContext().getResources().getDisplayMetrics().density;
	}

	public static DisplayMetrics getDisplayMetrics() {
		DisplayMetrics metrics = getAppContext().getResources().getDisplayMetrics();
		return metrics;
	}

	/**
	 * Euclidean distance; for example, (0,0) to (3,4) gives 5.0.
	 */
	public static double getDistances(Point from, Point to) {
		return Math.sqrt(Math.pow(from.y - to.y, 2) + Math.pow(from.x - to.x, 2));
	}

	/**
	 * Computes a SHA digest of each signing certificate and Base64-encodes it with flag 0, which
	 * appends a newline. Each key is shown in a toast, and the last one is returned. Any failure
	 * leaves null.
	 */
	public static String getFaceBookHashKey() {
		String hash = null;
		try {
			PackageInfo info = getAppContext().getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);

			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				hash = new String(Base64.encode(md.digest(), 0));
				toastText("My FB Key is \n" + hash, true);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.toString();
		} catch (NoSuchAlgorithmException e) {
			e.toString();
		} catch (Exception e) {
			e.toString();
		}
		return hash;
	}
	/**
	 * Lookup through getLruCacheFile, which also moves a hit to the most recently used end.
	 */
	public static byte[] getFileCache(String url) {
		return getLruCacheFile().get(url);
	}
	/**
	 * Both the lookup and the store use the false key, so dontSpecialDateTime never selects a
	 * different instance. The first call builds the Gson and every later call reuses it.
	 */
	private static Gson getGson(boolean dontSpecialDateTime) {
		Gson gson = null;
		// a single instance is shared, cached under the false key
		if (_gsons.containsKey(false)) {
			gson = _gsons.get(false);
		}
		if(gson == null) {
			// Text adapter: reads the DATETIME_FORMAT form. A JSON null or unparseable text gives
			// Date(0), the epoch, rather than null.
			TypeAdapter<Date> jrTypeAdapter = new TypeAdapter<Date>() {

				@Override
				public Date read(JsonReader in) throws IOException {
					if (in.peek() == JsonToken.NULL) {
						in.nextNull();
						return new Date(0);
					}
					String str = in.nextString();
					try {
						return new SimpleDateFormat(DATETIME_FORMAT).parse(str);
					} catch (Exception e) {
						e.printStackTrace();
					}
					return new Date(0);
				}

				@Override
				public void write(JsonWriter out, Date date) throws IOException {
					if (date == null) {
						out.nullValue();
						return;
					} else {
						out.value(getBaseDatetimeString(date));
					}
				}

			};

			// Numeric adapter: 0 maps to the epoch, values above 1000000000 are taken as epoch
			// milliseconds, and smaller values as day counts. Example: 19000 days times 86400000
			// gives 1641600000000 ms. The time-of-day fields are then cleared in the default time
			// zone.
			TypeAdapter<Date> jrTypeAdapter2 = new TypeAdapter<java.util.Date>() {

				@Override
				public Date read(JsonReader in) throws IOException {
					if (in.peek() == JsonToken.NULL) {
						in.nextNull();
						return null;
					}
					java.util.Date date;
					long time = in.nextLong();
					Calendar cal = Calendar.getInstance();
					cal.setTimeInMillis(0);
					if (time == 0) {
						date = cal.getTime();
					} else if (time > 1000000000) {
						cal.setTimeInMillis(time);
						cal.set(Calendar.HOUR, 0);
						cal.set(Calendar.MINUTE, 0);
						cal.set(Calendar.SECOND, 0);
						cal.set(Calendar.MILLISECOND, 0);
						date = cal.getTime();
					} else {
						time = time * 24 * 60 * 60 * 1000;
						cal.setTimeInMillis(time);
						cal.set(Calendar.HOUR, 0);
						cal.set(Calendar.MINUTE, 0);
						cal.set(Calendar.SECOND, 0);
						cal.set(Calendar.MILLISECOND, 0);
						date = cal.getTime();
					}
					return date;
				}

				// Writes whole days since the epoch, truncated toward zero. Example: 1641650000000
				// ms is 19000.58 days, so 19000 is written and the time of day is lost.
				@Override
				public void write(JsonWriter out, java.util.Date value) throws IOException {
					if (value == null) {
						out.nullValue();
					} else {
						long day = (long) (value.getTime() / (double) (24 * 60 * 60 * 1000));
						out.value(day);
					}
				}
			};

			// The later registration for Date replaces the earlier one, so this Gson reads and
			// writes Dates as numeric day counts through jrTypeAdapter2.
			gson = new GsonBuilder().registerTypeAdapter(Date.class, jrTypeAdapter).registerTypeAdapter(Date.class, jrTypeAdapter2).create();
		}
		if(!_gsons.containsKey(false)) {
			_gsons.put(false, gson);
		}
		return gson;
	}

	public static BaseBitmapDrawable getImgCache(String key) {
		return getCacheBitmap().get(key);
	}

	public static Boolean getIsApplicationBackground() {
		return isApplicationBackground;
	}

	public static Boolean getIsDeviceScreenOff() {
		return isDeviceScreenOff;
	}

	/**
	 * Always returns true; the body only keeps bookkeeping. Once a licence result is known, or the
	 * random start-up delay has passed, a true result clears the preference flag and logs a
	 * revival warning if the flag was set. A false or still-unknown result sets the flag and logs
	 * the warning once per process. Exceptions are swallowed.
	 */
	public static Boolean getIsLicensedByPlay() {
	try {
			Date date = new Date();
			long diffInMs = date.getTime() - refStartTime.getTime();
			if (licensedByPlay != null || diffInMs > minLicenseCheckDurationAfterStartApp) {
				if (licensedByPlay!= null && licensedByPlay ) {
					if (getPrefValue("axoasfunaseiufnoin") != null) {
						setPrefValue("axoasfunaseiufnoin", null);
						ROLogger.addLog("warning", "google license log", "this device is not licensed by google auth but revived", new Date());
						isReportedNotLicensced =false;
					}
				}
				else {
					setPrefValue("axoasfunaseiufnoin","flag");
					if (!isReportedNotLicensced) {
						ROLogger.addLog("warning", "google license log",  "this device is not licensed by google auth", new Date());
						isReportedNotLicensced=true;
					}
				}
			}
		}catch (Exception e) {}
		return true;
	}	
	public static Boolean getIsPowerConnected() {
		return isPowerConnected;
	}
	/**
	 * Same one-eighth-of-heap budget in KiB as the bitmap cache; byte arrays under 1024 bytes
	 * weigh zero.
	 */
	public static LruCache<String, byte[]> getLruCacheFile() {
		if (Utils.cachedFileBinery == null) {
			int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024l);
			int cacheSizeKb = maxMemory / 8;
			Utils.cachedFileBinery = new LruCache<String, byte[]>(cacheSizeKb) {

				@Override
				protected int sizeOf(String key, byte[] value) {
					return value.length / 1024;
				}
			};
		}
		return Utils.cachedFileBinery;
	}
	// returns the MIUI permission editor intent for this app when something can handle it
	public static Intent getMIUIConfigSecurityIntent() {
		Intent returnIntent = new Intent();
		returnIntent.setAction("miui.intent.action.APP_PERM_EDITOR");
		returnIntent.addCategory(Intent.CATEGORY_DEFAULT);
		PackageInfo pi = null;
		try {
			pi = appContext.getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		returnIntent.putExtra("extra_package_uid", pi.applicationInfo.uid);
		returnIntent.putExtra("extra_pkgname", getPackageName());
		// The intent is returned only when a default activity resolves it, so callers get null
		// where nothing handles the editor action.
		if (isCallable(returnIntent)) {
			return returnIntent;
		}
		else {
			return null;
		}
	}
	
	/**
	 * Returns null when the package is not found, and the package name when the app has no
	 * meta-data bundle at all. A missing key, or a value that is not a String, comes back null
	 * from Bundle.getString.
	 */
	public static String getMetadata(Context context, String metaInfo) {
		ApplicationInfo info;
		try {
			info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
		if (info.metaData != null) {
			return info.metaData.getString(metaInfo);
		} else {
			return info.packageName;
		}
	}
	/**
	 * MimeTypeMap works from the URL's extension, so the result is null when there is no extension
	 * or the type is unknown.
	 */
	public static String getMimeType(Uri uri) {
		String mimeType ;
		String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
		MimeTypeMap mime = MimeTypeMap.getSingleton();
		mimeType = mime.getMimeTypeFromExtension(extension);
		return mimeType;
	}
	 /**
	  * Caches the API label through encodeStringReverse, so the value is reversed Base64 text.
	  */
	 public static String getOsLevel() {
		  if(null == osLevel)   {
			   	osLevel= encodeStringReverse(  "API Level : " + Build.VERSION.SDK_INT) ;
		  }
		   return  osLevel ; 		   
	 }
	 
	public static String getPackageName() {
		if (packageName == null) {
			packageName = getAppContext().getPackageName();
		}
		return packageName;
	}

	public static int getPauseContentDownload() {
		return pauseContentDownload;
	}

	public static String getPowerHealth() {
		return powerHealth;
	}

	public static int getPowerLevel() {
		return powerLevel;
	}

	public static Boolean getPowerLow() {
		return powerLow;
	}

	public static String getPowerPlugged() {
		return powerPlugged;
	}

	public static int getPowerScale() {
		return powerScale;
	}

	public static String getPowerStatus() {
		return powerStatus;
	}

	public static int getPowerTemperature() {
		return powerTemperature;
	}

	public static int getPowerVoltage() {
		return powerVoltage;
	}

	/**
	 * Calls by reflection the context method named by getSharedPreferencesMethodName, with the
	 * decoded file name and mode 0, and then the string getter with a null default. Every name
	 * involved is decoded at run time. Any failure returns null, which callers cannot tell apart
	 * from a missing key.
	 */
	public static String getPrefValue(String key) {
		String result = null;
		try {
			String getSharedPreferencesMethodName = revealString("Z2V0U2hhcmVkUHJlZmVyZW5jZXM");
			String getStringMethodName = revealString("Z2V0U3RyaW5n");
			String prefKeyName = revealString("Q3VzdFByZWZz");
			Method method_getSharedPreferences = findMethod(getAppContext().getClass(),
					getSharedPreferencesMethodName, String.class, int.class);
			Object objPref = method_getSharedPreferences.invoke(getAppContext(), prefKeyName, 0);
			Method method_getString = findMethod(objPref.getClass(), getStringMethodName, String.class, String.class);
			result = (String) method_getString.invoke(objPref, key, null);
		} catch (Exception e) {
			result = null;
		}

		return result;
	}

	/**
	 * A zero requested width or height becomes 1000000, so that side never limits the sample size.
	 */
	public static BitmapFactory.Options getResizeOption(Integer reqFinallyWidth, Integer reqFinallyHeight, Double upscalefactor) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		int reqWidth = reqFinallyWidth != 0 ? reqFinallyWidth : 1000000;
		int reqHeight = reqFinallyHeight != 0 ? reqFinallyHeight : 1000000;

		int finalSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		BitmapFactory.Options options1 = new BitmapFactory.Options();
		// The cast truncates toward zero: a sample size of 2 with upscalefactor 1.5 gives 3, and 3
		// with 0.5 gives 1.
		options1.inSampleSize = (int) (finalSampleSize * upscalefactor);
		options1.inPurgeable = true;
		options1.inJustDecodeBounds = false;
		options1.inDither = false;
		// inScaled false keeps decoded pixels free of density scaling; inMutable, set on API 11
		// and later, lets callers draw on the result.
		options1.inScaled = false;
		options1.inPreferredConfig = Bitmap.Config.ARGB_8888;
		if (Utils.checkApiLevel(11)) {
			options1.inMutable = true;
		}
		return options1;
	}

	/**
	 * getIdentifier returns 0 for a name it cannot find. The -1 result only comes from an
	 * exception thrown during the lookup.
	 */
	public static int getResourceId(String pVariableName, String pResourcename, String pPackageName) {
		try {
			return appContext.getResources().getIdentifier(pVariableName, pResourcename, pPackageName);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * Paints an opaque rounded rectangle with a 20 px radius, then draws the source with SRC_IN so
	 * only pixels inside that shape survive. The corners end up transparent. The input bitmap is
	 * recycled, so callers must not use it afterwards.
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap)
	{
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();

		int color = 0xff424242;
		Rect rect = new Rect(0, 0, bitmap.getWidth(),bitmap.getHeight());
		RectF rectF = new RectF(rect);
		float roundPx = 20;
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		bitmap.recycle();
		return output;
	}
	/**
	 * Height follows the source aspect ratio, so both scale factors come out equal. Example:
	 * 800x600 to 400 gives scaleWidth 0.5 and scaleHeight 400 / 1.333 / 600 = 0.5, for a 400x300
	 * result. The source is recycled.
	 */
	public static Bitmap getResizedBitmap(Bitmap bm, int newWidth) {
		if(bm == null)
			return null;

		int width = bm.getWidth();
		int height = bm.getHeight();
		float aspectRatio = ((float) width) / height;
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = (((float) newWidth) / aspectRatio) / height;
		// CREATE A MATRIX FOR THE MANIPULATION
		Matrix matrix = new Matrix();
		// RESIZE THE BIT MAP
		matrix.postScale(scaleWidth, scaleHeight);

		// "RECREATE" THE NEW BITMAP
		Bitmap resizedBitmap = Bitmap.createBitmap(
				bm, 0, 0, width, height, matrix, true);
		bm.recycle();
		return resizedBitmap;
	}

	/**
	 * Scales each axis on its own, so the aspect ratio is not kept. Filtering is off, and the
	 * source is left for the caller to recycle.
	 */
	public static Bitmap getResizedBitmap(Bitmap bitmap, double reqWidth, double reqHeight) {
		if(bitmap == null)
			return null;

		int width  = bitmap.getWidth();
		int height = bitmap.getHeight();
		float scaleWidth = (float)reqWidth/(float)width;
		float scaleHeight = (float)reqHeight/(float)height;
		// CREATE A MATRIX FOR THE MANIPULATION
		Matrix matrix = new Matrix();
		// RESIZE THE BIT MAP
		matrix.postScale(scaleWidth, scaleHeight);

		// "RECREATE" THE NEW BITMAP
		Bitmap resizedBitmap = Bitmap.createBitmap(
				bitmap, 0, 0, width, height, matrix, false);
		return resizedBitmap;
	}

	public static Uri getServiceHost() {
		return new Uri.Builder().scheme("https").authority("www.google.com").build();
	}

	public static Display getWindowDisplay() {
		WindowManager manager = (WindowManager) getAppContext().getSystemService(Context.WINDOW_SERVICE);
		return manager.getDefaultDisplay();
	}

	/**
	 * Only MEDIA_MOUNTED counts; a card mounted read-only reports false.
	 */
	public static boolean hasSDCard() {
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}

		return false;
	}

	public static final boolean hasNetwork() {
		return hasNetwork(false);
	}

	public static final boolean hasNetwork(Boolean connectionCheck) {
		return hasNetwork(connectionCheck,false);
	}

	/**
	 * Reads the active network, stores the result in the static field and returns that field. With
	 * connectionCheck on a connected network, it starts a MyThread around an empty Runnable and,
	 * unless ignoreWaitResult is set, joins it before reading the field.
	 */
	public static final boolean hasNetwork(Boolean connectionCheck, Boolean ignoreWaitResult) {
		ConnectivityManager cm = (ConnectivityManager) getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
		hasNetwork = isConnected;
		if (isConnected && connectionCheck) {
			Thread thread = new MyThread(new Runnable() {

				@Override
				public void run() {
				}
			});
			thread.start();
			if (!ignoreWaitResult) {
				try {
					thread.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		return hasNetwork;
	}

	/**
	 * Same Base64 as encodeStringReverse, but padding and newlines are dropped instead of
	 * replaced. Example: "ab" gives "YWI", which revealString still decodes because the decoder
	 * accepts missing padding.
	 */
	public static String hideString(String string) {
		return Base64.encodeToString(string.getBytes(), 0).replace("=", "").replace("\n", "");
	}
	/**
	 * Reads FLAG_DEBUGGABLE from the installed application info, not from any build constant.
	 */
	public static final Boolean inDebugMode() {
		return (getAppContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}
	/**
	 * The uri argument is a package name; the lookup succeeding is all that counts as installed.
	 */
	public static boolean isAppInstalledOrNot(Context context,String uri) {
	    PackageManager pm = context.getPackageManager();
	    boolean app_installed = false;
	    try {
	        pm.getPackageInfo(uri,PackageManager.GET_ACTIVITIES);
	        app_installed = true;
	        
	    }
	    catch (PackageManager.NameNotFoundException e) {
	        app_installed = false;
	    }
	    return app_installed ;
	}
	/**
	 * Only the candidate names are lower-cased, so packageName must already be lower-case to
	 * match. The first match pins the caller's intent to that package and returns the same object;
	 * with no match it returns null and leaves the intent alone.
	 */
	public static Intent isApplicationExist(Context context, Intent intent, String packageName) {
		List<ResolveInfo> quickPageAppList = context.getPackageManager().
				queryIntentActivities(intent, 0);
		String packageNamePgr = "";
		if (!quickPageAppList.isEmpty()) {
			for (ResolveInfo info : quickPageAppList) {
				if (info.activityInfo.packageName.toLowerCase().contains(packageName) || info.activityInfo.name.toLowerCase().contains(packageName)) {
					packageNamePgr = info.activityInfo.packageName;
					intent.setPackage(packageNamePgr);
					return intent;
				}
			}
		}
		return null;
	}

	/**
	 * Counts only activities that accept CATEGORY_DEFAULT, matching what startActivity can launch.
	 */
	private static boolean isCallable(Intent intent) {
		List<ResolveInfo> list = appContext.getPackageManager()
				.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		return list.size() > 0;
	}

	/**
	 * Small and normal screen-size classes count as phones. The answer is cached the first time,
	 * so later configuration changes are not reflected.
	 */
	public static Boolean isDevicePhone() {
		if (isDevicePhone == null) {
			isDevicePhone = (getAppContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) < Configuration.SCREENLAYOUT_SIZE_LARGE;
		}
		return isDevicePhone;
	}
	/**
	 * getDevelopMode is always false and getIsLicensedByPlay always returns true, so this returns
	 * true, running the licensing bookkeeping as a side effect.
	 */
	public static final Boolean isInstalledFromMarket() {
		return Utils.getDevelopMode() || getIsLicensedByPlay();
	}

	/**
	 * Invokes a method decoded from Base64 on the app context, then a second decoded method on its
	 * result with the package name. Returns true when that final result is non-null; any exception
	 * leaves false.
	 */
	public static final Boolean isInstalledFromMarketOld() {
		Boolean result = false;
		try {
			String getPackageManagerName = revealString("Z2V0UGFja2FnZU1hbmFnZXI");
			String getInstallerPackageNameName = revealString("Z2V0SW5zdGFsbGVyUGFja2FnZU5hbWU");
			Object packageManager = findMethod(getAppContext().getClass(), getPackageManagerName).invoke(getAppContext());
			Method method_getIn = findMethod(packageManager.getClass(), getInstallerPackageNameName, String.class);
			Object strInstaller = method_getIn.invoke(packageManager, getAppContext().getPackageName());
			result = !(strInstaller == null);
		} catch (Exception e) {
		}
		if (getDevelopMode()) {
			return true;
		}
		return result;
	}

	/**
	 * Probes once and caches the answer: false when ReflectionProbe's declared method test can be
	 * found and invoked as static, true when any exception occurs.
	 */
	public static boolean isObfuscated() {
		if (Utils.isObfuscated == null) {
			try {
				Class<ReflectionProbe> clz = ReflectionProbe.class;
				Method m = clz.getDeclaredMethod("test");
				m.invoke(null);
				Utils.isObfuscated = false;
			} catch (Exception e) {
				Utils.isObfuscated = true;
			}
		}
		return Utils.isObfuscated;
	}

	/**
	 * Compares the window display's size, so a square display counts as not portrait.
	 */
	public static boolean isOrientationPortrait() {
		Point size = getWindowSize();
		return size.y > size.x;
	}

	/**
	 * rawX and rawY are screen coordinates. Rect.contains excludes the right and bottom edges, so
	 * a 50x50 view at (100,200) contains (149,249) but not (150,200).
	 */
	public static boolean isViewContains(View view, int rawX, int rawY) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		int x = location[0];
		int y = location[1];

		Rect rect = new Rect(x, y, x + view.getWidth(), y + view.getHeight());
		return rect.contains(rawX, rawY);
	}

	/**
	 * Adding 0x100 and dropping the first digit keeps leading zeros: byte 0x0A becomes "10a" and
	 * then "0a", so each byte yields exactly two hex digits.
	 */
	public static String md5(String input) {
		byte[] bytes = MD5.getHash(input);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < bytes.length; i++) {
			sb.append(Integer.toHexString((bytes[i] & 0xFF) + 0x100).substring(1));
		}
		return sb.toString();
	}

	public static void mediaScanExecute(String dataPath, String mimeType) {
		mediaScanExecute(null, dataPath, mimeType);
	}

	/**
	 * Connecting is asynchronous: the scan starts in onMediaScannerConnected and the connection is
	 * closed in onScanCompleted. Both callbacks reach it through the static mediaScanner field. A
	 * null context falls back to the application context.
	 */
	public static void mediaScanExecute(Context context, final String dataPath, final String mimeType) {

		mediaScanner = new MediaScannerConnection(context == null ? getAppContext() : context, new MediaScannerConnection.MediaScannerConnectionClient() {
			@Override
			public void onMediaScannerConnected() {
				mediaScanner.scanFile(dataPath, mimeType);
			}

			@Override
			public void onScanCompleted(String path, Uri uri) {
				mediaScanner.disconnect();
				mediaScanner = null;
			}
		});
		mediaScanner.connect();
	}

	public static void openDocument(Activity context, File saveFilePath) {
		Uri uri = Uri.fromFile(saveFilePath);
		openDocument(context, uri);
	}

	public static void openDocument(Activity context, String filePath) {
		File file = new File(filePath);
		openDocument(context, file);
	}

	public static void openDocument(final Activity context, Uri url) {
		openDocument(context, url, null);
	}

	public static void openDocument(final Activity context, Uri url, String extention) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		String extension = null;
		if (extention == null)
			extension = MimeTypeMap.getFileExtensionFromUrl(url.toString());
		else
			extension = extention;

		MimeTypeMap mime = MimeTypeMap.getSingleton();
		String mimType = mime.getMimeTypeFromExtension(extension);

		if (!extension.equalsIgnoreCase("") && mimType != null) {
			intent.setDataAndType(url, mimType);
		} else {
			intent.setDataAndType(url, "text/*");
		}
		Intent intentx = Intent.createChooser(intent, "Choose an Application:");
		context.startActivity(intentx);
	}

	/**
	 * Starts the view intent directly, without a chooser, so ActivityNotFoundException propagates
	 * when nothing handles the URL.
	 */
	public static void openUrl(Activity context, String url) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		context.startActivity(i);
	}

	public static void pauseDownloadContent() {
		pauseContentDownload++;
	}

	public static void post(BaseRunnable pBaseRunnable) {
		postDelaed(pBaseRunnable, 0);
	}

	/**
	 * Sleeps off the delay on a background MyThread, then posts to the main Looper. The runnable
	 * therefore always runs later on the main thread, never inside this call, even when the delay
	 * is 0.
	 */
	public static void postDelaed(final BaseRunnable pBaseRunnable, final int pDelay) {
		new MyThread(new Runnable() {

			@Override
			public void run() {
				if (pDelay > 0) {
					SystemClock.sleep(pDelay);
				}
				new Handler(Looper.getMainLooper()).post(pBaseRunnable);
			}
		}).start();
	}

	/**
	 * Copies the 01.pdf asset to the root of external storage only when no file exists there. An
	 * existing file is reused as it is, and the path is returned in both cases.
	 */
	public static String prepareLocalPDF(Context context) throws IOException {
		AssetManager assetManager = context.getAssets();

		InputStream in = null;
		OutputStream out = null;
		String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/01.pdf";
		File file = new File(path);
		if (!file.exists()) {
			out = new FileOutputStream(file);
			in = assetManager.open("01.pdf");
			copyFile(in, out);
			out.close();
		}
		return path;
	}

	/**
	 * Returns the response body stream of the connection. Closing it is up to the caller, and the
	 * call performs network I/O on the calling thread.
	 */
	public static InputStream prepareWebPDF(Context context, String url) throws IOException {
		URL adServerUrl = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) adServerUrl.openConnection();
		return conn.getInputStream();

	}

	/**
	 * First write wins: a URL already cached keeps its old bytes, and the get also refreshes its
	 * recency.
	 */
	public static void putFileCache(String url, byte[] bytes) {
		if (getLruCacheFile().get(url) == null) {
			getLruCacheFile().put(url, bytes);
		}
	}

	/**
	 * Same first-write-wins rule as putFileCache, applied to the drawable cache.
	 */
	public static void putImgCache(String key, BaseBitmapDrawable bitmapDrawable) {
		if (getCacheBitmap().get(key) == null) {
			getCacheBitmap().put(key, bitmapDrawable);
		}

	}

	/**
	 * Returns a pseudo-random number between min and max, inclusive.
	 * The difference between min and max can be at most
	 * <code>Integer.MAX_VALUE - 1</code>.
	 *
	 * @param min Minimum value
	 * @param max Maximum value.  Must be greater than min.
	 * @return Integer between min and max, inclusive.
	 * @see java.util.Random#nextInt(int)
	 */
	public static int randInt(int min, int max) {
		// nextInt is normally exclusive of the top value,
		// so add 1 to make it inclusive
		Random rand = new Random();
		// Example: randInt(3, 5) draws nextInt(3), which is 0 to 2, then adds 3 for a result of 3
		// to 5.
		int randomNum = rand.nextInt((max - min) + 1) + min;
		return randomNum;
	}
	/**
	 * nextFloat lies in [0, 1), so the result covers min up to but not including max.
	 */
	public static float randFloat(float min, float max)  {
		return min + new Random().nextFloat() * (max - min);
	}
	public static void registerLifeCycle(Application.ActivityLifecycleCallbacks pLifeCycleCallBack) {
		lifeCycleRegisters.put(pLifeCycleCallBack.hashCode(), pLifeCycleCallBack);
	}
	public static byte[] removeFileCache(String url) {
		return getLruCacheFile().remove(url);
	}

	public static BaseBitmapDrawable removeImgCache(String key) {
		return getCacheBitmap().remove(key);
	}

	/**
	 * Removes the handler under key and always returns null, even when one was registered.
	 */
	public static AppStateChangeHandler removeAppStateChangedHandler(String key) {
		BufferingListener.checkCast(appStateChangeHandlers.remove(key));
		return null;
	}

	/**
	 * Stores the handler under key, replacing any earlier one, and always returns null instead of
	 * the replaced handler.
	 */
	public static AppStateChangeHandler setOnAppStateChangedHandler(String key, AppStateChangeHandler handler) {
		BufferingListener.checkCast(appStateChangeHandlers.put(key, handler));
		return null;
	}

	/**
	 * Without fixedRatio the bounds come back unchanged. With it, a single nonzero bound scales by
	 * that side, and two nonzero bounds use the larger ratio, so one side may exceed its bound.
	 * Example: a 2000x1000 source with 500x500 bounds gives ratios 0.25 and 0.5, picks 0.5, and
	 * returns 1000x500. Two zero bounds give 0x0.
	 */
	public static Integer[] resizeBitmapBound(Integer maxWidth, Integer maxHeight, Boolean fixedRatio, BitmapFactory.Options outDimens) {

		if(fixedRatio) {
			Double fixedRatio1 = 0d;
			if (maxWidth != 0 && maxHeight == 0) {
				fixedRatio1 = (double) maxWidth / (double) outDimens.outWidth;
			} else if (maxHeight != 0 && maxWidth == 0) {
				fixedRatio1 = (double) maxHeight / (double) outDimens.outHeight;
			} else if (maxWidth != 0 && maxHeight != 0) {
				Double ratioHeight = (double) maxHeight / (double) outDimens.outHeight;
				Double ratioWidth = (double) maxWidth / (double) outDimens.outWidth;
				if (ratioWidth > ratioHeight) {
					fixedRatio1 = ratioWidth;
				} else {
					fixedRatio1 = ratioHeight;
				}
			}
			maxWidth = (int) (fixedRatio1 * (double) outDimens.outWidth);
			maxHeight = (int) (fixedRatio1 * (double) outDimens.outHeight);
		}

		Integer[] result = new Integer[2];
		result[0] = maxWidth;
		result[1] = maxHeight;
		return result;
	}

	public static void resumeDownloadContent() {
		pauseContentDownload--;
	}

	/**
	 * View.generateViewId exists from API 17. The annotation only silences lint, so older devices
	 * fail at run time.
	 */
	@SuppressLint("NewApi")
	public static int generateViewId() {
		return View.generateViewId();
	}

	/**
	 * Inverse of hideString: decodes with default flags and builds the string in the platform
	 * charset. Malformed Base64 throws IllegalArgumentException.
	 */
	public static String revealString(String value) {
		return new String(Base64.decode(value, 0));
	}

	/**
	 * PNG is lossless, so the quality argument 90 has no effect. Returns false when writing or
	 * compressing throws.
	 */
	public static boolean saveBitmap(Bitmap bitmap, File picture) {
		try {
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(picture));
			bitmap.compress(Bitmap.CompressFormat.PNG, 90, bos);
			bos.flush();
			bos.close();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Scales about the output centre and draws the source centred on that same point, so it fills
	 * the output exactly. Example: 100x50 into 200x200 gives scales 2 and 4 with pivot (100,100)
	 * and a draw origin of (50,75). The left edge 50 maps to 100 + (50 - 100) * 2 = 0. The source
	 * is not recycled.
	 */
	public static Bitmap scaleImage(Bitmap inputImage, int converterWidth, int converterHeight) {
		Bitmap newBitmap = Bitmap.createBitmap(converterWidth, converterHeight, Bitmap.Config.ARGB_8888);
		float scaleX = converterWidth / (float) inputImage.getWidth();
		float scaleY = converterHeight / (float) inputImage.getHeight();
		float pivotX = converterWidth / (float) 2;
		float pivotY = converterHeight / (float) 2;
		Matrix scaleMatrix = new Matrix();
		scaleMatrix.setScale(scaleX, scaleY, pivotX, pivotY);
		Canvas canvas = new Canvas(newBitmap);
		canvas.setMatrix(scaleMatrix);
		canvas.drawBitmap(inputImage, pivotX - inputImage.getWidth() / 2, pivotY - inputImage.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));
		return newBitmap;
	}

	/**
	 * Below API 11, a zero-length AlphaAnimation with fill-after holds the new alpha; its 0.5
	 * start value never shows. The effect lasts only until another animation replaces it on the
	 * view.
	 */
	public static void setAlpha(View view, float alpha) {
		if (checkApiLevel(11)) {
			view.setAlpha(alpha);
		} else {
			Animation anim = new AlphaAnimation(0.5f, alpha);
			anim.setDuration(0);
			anim.setFillAfter(true); // keeps the alpha effect after setting
			// alpha
			view.startAnimation(anim);
		}
	}

	/**
	 * The first call wins and registers AppStateMonitor once. It should run before any activity
	 * starts, or the counters miss callbacks that were already delivered.
	 */
	public static void setAppContext(final Application appContext) {
		if (null == Utils.appContext) {
			Utils.appContext = appContext;
			appContext.registerActivityLifecycleCallbacks(
					new AppStateMonitor());
		}
	}

	public static void setCacheBitmap(LruCache<String, BaseBitmapDrawable> cacheBitmap) {
		Utils.cacheBitmap = cacheBitmap;
	}

	public static void setDefaultScreenOrientation(Integer defaultScreenOrientation) {
		Utils.defaultScreenOrientation = defaultScreenOrientation;
	}

	public static void setDevelopMode(Boolean developMode) {
		Utils.developMode = developMode;
	}

	/**
	 * Handlers run only on a change. The field is updated after they run, so a handler that reads
	 * getIsApplicationBackground sees the old value. Handlers must not register or remove handlers
	 * during the callback, because the HashMap is being iterated.
	 */
	public static void setIsApplicationBackground(Boolean Isapplicationbackground) {
		if(isApplicationBackground != Isapplicationbackground) {
			for (AppStateChangeHandler listener : appStateChangeHandlers.values()) {
				BufferingListener.checkCast(listener);
				listener.onAppStateChanged(Activity.class, Isapplicationbackground, null, null);
			}
		}
		isApplicationBackground = Isapplicationbackground;
	}

	public static void setIsDeviceScreenOff(Boolean pIsDeviceScreenOff) {
		isDeviceScreenOff = pIsDeviceScreenOff;
	}

	public static void setIsLicensedByPlay(Boolean isLicensedByPlay) {
		Utils.licensedByPlay = isLicensedByPlay;
	}

	public static void setIsPowerConnected(Boolean pIsPowerConnected) {
		isPowerConnected =pIsPowerConnected ;
	}

	/**
	 * Writes a static field of Utils whose name is decoded at run time, found through findField.
	 * Any failure, including no such field, is swallowed.
	 */
	public static void setLicensedByPlaySecretly(Boolean isLicensed) {
		String key = Utils.revealString("YQ");
		try {
			findField(Utils.class, key).set(null, isLicensed);
		} catch (Exception e) {
		}
	}

	public static void setPauseContentDownload(int pauseContentDownload) {
		Utils.pauseContentDownload = pauseContentDownload;
	}

	public static void setPowerHealth(String pPowerHealth) {
		powerHealth = pPowerHealth;
	}

	public static void setPowerLevel(int pPowerLevel) {
		powerLevel = pPowerLevel;
	}

	public static void setPowerLow(Boolean powerLow) {
		Utils.powerLow = powerLow;
	}

	public static void setPowerPlugged(String pPowerPlugged) {
		powerPlugged = pPowerPlugged;
	}

	public static void setPowerScale(int pPowerScale) {
		powerScale = pPowerScale;
	}

	public static void setPowerStatus(String pPowerStatus) {
		powerStatus = pPowerStatus;
	}

	public static void setPowerTemperature(int pPowerTemperature) {
		powerTemperature = pPowerTemperature;
	}

	public static void setPowerVoltage(int pPowerVoltage) {
		powerVoltage = pPowerVoltage;
	}

	/**
	 * Opens the same preference file as getPrefValue, then by reflection gets an editor, puts the
	 * string and saves, with every name decoded at run time. getIsLicensedByPlay passes null as
	 * the value to clear its flag. Every failure is swallowed, so a write can be lost without
	 * notice.
	 */
	public static void setPrefValue(String key, String value) {
		String getSharedPreferencesMethodName = revealString("Z2V0U2hhcmVkUHJlZmVyZW5jZXM");
		String editName = revealString("ZWRpdA");
		String putStringName = revealString("cHV0U3RyaW5n");
		String commitName = revealString("Y29tbWl0");
		String prefKeyName = revealString("Q3VzdFByZWZz");
		try {
			Method method_getSharedPreferences = findMethod(getAppContext().getClass(), getSharedPreferencesMethodName, String.class, int.class);
			Object objPref = method_getSharedPreferences.invoke(getAppContext(), prefKeyName, 0);
			Method method_edit = findMethod(objPref.getClass(), editName);
			Object objEdit = method_edit.invoke(objPref);
			Method method_putString = findMethod(objEdit.getClass(), putStringName, String.class, String.class);
			method_putString.invoke(objEdit, key, value);
			Method method_commit = findMethod(objEdit.getClass(), commitName);
			method_commit.invoke(objEdit);
		} catch (Exception e) {
		}

	}

	/**
	 * pauseTimers acts on every WebView in the process, not only this one, so it must be paired
	 * with setWebViewResume. Loading about:blank discards the current page, so resuming does not
	 * bring it back.
	 */
	public static void setWebViewPause(WebView view) {
		view.pauseTimers();
		view.stopLoading();
		Utils.callHiddenWebViewMethod(view, "onPause");
		// forces javascript stop execution
		view.loadUrl("about:blank");
	}

	public static void setWebViewResume(WebView view) {
		view.resumeTimers();
		Utils.callHiddenWebViewMethod(view, "onResume");
	}

	/**
	 * The dialog appears only when the targeted settings screen resolves on this device; otherwise
	 * nothing happens. A null or empty message falls back to the string resource. Building the
	 * dialog needs a context that can show windows, and NEW_TASK lets the settings screen start
	 * from it.
	 */
	public static void startBackgroundMgrActivity(final Context context, String mess) {
		final Intent intent = new Intent();
		intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.BackgroundApplicationsManager"));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			if (mess == null || mess.length() <= 0) {
				mess = context.getResources().getString(R.string.ui_no_background_exec_permission);
			}
			builder.setMessage(mess);
			builder.setTitle(context.getResources().getString(R.string.ui_no_background_exec_permission_title));
			builder.setPositiveButton(context.getResources().getString(R.string.btn_ok), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

					context.startActivity(intent);
				}
			});
			builder.setNegativeButton(context.getResources().getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});

			AlertDialog alertDialog = builder.create();
			alertDialog.show();

		}
	}

	public static void throwException(Throwable e) {
		throwException(e, null);
	}

	public static String toJson(Object book) {
		return Utils.toJson(book, false);
	}

	/**
	 * All toJson overloads share the one Gson from getGson, so Dates are written as day counts.
	 */
	public static String toJson(Object book, boolean dontSpecialDateTime) {
		return getGson(dontSpecialDateTime).toJson(book);
	}

	public static <T> String toJson(Object book, Class<T> type) {
		return Utils.toJson(book, type, false);
	}

	public static <T> String toJson(Object book, Class<T> type, boolean dontSpecialDateTime) {
		return getGson(dontSpecialDateTime).toJson(book, type);
	}

	/**
	 * Shows the exception text followed by its full stack trace.
	 */
	public static void toastText(Exception e, boolean longtoast) {
		toastText(ExceptionToString(e), longtoast);
	}

	public static void toastText(Exception e, boolean longtoast, Activity activity) {
		toastText(ExceptionToString(e), longtoast);
	}

	/**
	 * Posts to the main Looper, so it can be called from any thread. The toast appears later, not
	 * during this call, and always uses the application context.
	 */
	public static void toastText(final String msg, final boolean longtoast) {
		Handler h = new Handler(Looper.getMainLooper());
		h.post(new Runnable() {
			@Override
			public void run() {
				Context context;
				context = getAppContext();
				int duration;
				if (longtoast) {
					duration = Toast.LENGTH_LONG;
				} else {
					duration = Toast.LENGTH_SHORT;
				}
				Toast.makeText(context, msg, duration).show();
			}
		});
	}

	public static void toastText(String msg, boolean longtoast, Activity ctx) {
		toastText(msg, longtoast);
	}

	/**
	 * Waits one second, then shows the size of getAllChildren for the view, which counts the group
	 * entries that method repeats.
	 */
	public static void toastViewCount(final View viewMsg) {
		viewMsg.postDelayed(new Runnable() {

			@Override
			public void run() {
				toastText(String.valueOf(getAllChildren(viewMsg).size()), false);
			}
		}, 1000);
	}

	/**
	 * The printed stack trace already begins with e.toString(), and that same text is also placed
	 * in front of it.
	 */
	public static String ExceptionToString(Throwable e) {
		String result;
		StringWriter writer = new StringWriter();
		PrintWriter w = new PrintWriter(writer);
		e.printStackTrace(w);
		result = e.toString() + "\n" + writer.toString();
		return result;
	}

	public static void unRegisterLifeCycle(Application.ActivityLifecycleCallbacks pLifeCycleCallBack) {
		lifeCycleRegisters.remove(pLifeCycleCallBack.hashCode());
	}

	/**
	 * Counts activity starts and resumes across the app. The started count going from 0 to 1 marks
	 * foreground, and going back to 0 marks background. When moving between activities, the next
	 * one starts before the previous one stops, so the count does not touch zero.
	 */
	private static class AppStateMonitor implements Application.ActivityLifecycleCallbacks {

		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			activityInstances ++;

		}

		@Override
		public void onActivityDestroyed(Activity activity) {
			activityInstances --;
		}

		@Override
		public void onActivityPaused(Activity activity) {
			activityResumedInstances--;
		}

		@Override
		public void onActivityResumed(Activity activity) {
			// Also marks foreground when an activity resumes while no start has been counted, as
			// when the monitor was registered after an activity had already started.
			activityResumedInstances++;
			if (activityResumedInstances == 1 && activityStartedInstances == 0) {
				setIsApplicationBackground(false);
			}
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			// Stores both counters in each activity's saved state under these fixed keys.
			outState.putInt("activityStartedInstances", activityStartedInstances);
			outState.putInt("activityResumedInstances", activityResumedInstances);
		}

		@Override
		public void onActivityStarted(Activity activity) {
			if (activityStartedInstances == 0)
			{
				// app enters foreground
				setIsApplicationBackground(false);
			}
			activityStartedInstances++;

		}

		@Override
		public void onActivityStopped(Activity activity) {
			activityStartedInstances--;
			// Check if no activity is started - means user is in other app - maybe even out of application.
			if (activityStartedInstances == 0) {
				// app enters background
				setIsApplicationBackground(true);
			}
		}

	}

	/**
	 * The generic cast is erased at run time, so any Throwable, checked ones included, is rethrown
	 * without being declared.
	 */
	private static <T extends Throwable> void throwException(Throwable e, Object object) throws T {
		throw (T) e;

	}


	/**
	 * Time helpers for the server's REST time strings ("yyyy-MM-dd'T'HH:mm:ss[.SSS][zone]") and
	 * the "last updated" labels.
	 */
	public static class TimeUtils {
		/**
		 * Formats are tried in order, most specific first. parse accepts a matching prefix and
		 * ignores the rest, so a zone-less format placed earlier would match first and drop the
		 * zone. Example: "2020-01-02T03:04:05Z" fails the millisecond format and then matches the
		 * second, whose XXX accepts Z.
		 */
		static final String[] REST_FORMATS = { "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX",
				"yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss", DATETIME_FORMAT };

		/** Current local time as shown in the "last updated" labels. */
		public static String getCurrentTimeFormat() {
			// Uses the default locale and time zone of the device.
			return new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault()).format(new Date());
		}

		/** Parses a REST time string; null when empty, ParseException when no format matches. */
		public static Date restTimeToDate(String restTime) throws java.text.ParseException {
			if (TextUtils.isEmpty(restTime))
				return null;
			for (String format : REST_FORMATS) {
				try {
					// Locale.US keeps digit parsing independent of the device language. Strings
					// without a zone are read in the default time zone.
					return new SimpleDateFormat(format, Locale.US).parse(restTime);
				} catch (Exception e) {
					// try the next format
				}
			}
			// The message is the unparsed input and the error offset is 0.
			throw new java.text.ParseException(restTime, 0);
		}
	}
}
