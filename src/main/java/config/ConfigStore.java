package config;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.galdador.logger.Utils.ImplemetationHolder;
import com.galdador.logger.Utils.Utils;
import com.libs.dataBase.PushMessage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import app.contents.ListClickTask;
import app.reader.FacebookCallback;
import handlers.NetworkChangedHandler;
import handlers.PowerConnectedStatusHandler;
import handlers.ScreenOnOffHandler;
import listener.CommandHandler;
import listener.SeekBarListener;

import org.json.JSONObject;

/**
 * Push-message poller of one content domain. It is a background job (BackgroundWorker calls
 * excute() every cycle and it polls once the polling interval has passed), a socket command
 * handler (the server's "pollingPushMsg" command polls at once) and a receiver handler (network
 * back or screen on polls when due). The poll itself runs ListClickTask kind 8 on its own thread,
 * which fetches the messages through pushCallback and calls showNotifications.
 */
public class ConfigStore implements CommandHandler, SeekBarListener, NetworkChangedHandler, ScreenOnOffHandler,
		PowerConnectedStatusHandler {
	static final String TAG = ConfigStore.class.getSimpleName();
	static final String CHANNEL_ID = "push_messages";
	static final int MAX_KEPT_MESSAGES = 50;

	/** True while one poll runs; onCheckFinished clears it. */
	static volatile boolean checking = false;

	public boolean initialized;
	public boolean networkAvailable;
	public ImplemetationHolder contentManager;
	/** Holder whose VariableStore gives the push message type and device id; the content manager when unset. */
	public ImplemetationHolder owner;
	public FacebookCallback pushCallback;

	public int pollingInterval = 5 * 60 * 1000;
	public int largeIconId;
	public int smallIconId;
	public int alertIconId;
	public int iconBackgroundColor;
	public String appId;
	public Class<?> mainActivityClass;
	public String domain;

	long lastPollTime = 0;
	final ArrayList<PushMessage> pushMessages = new ArrayList<PushMessage>();
	final Set<String> notifiedIds = new HashSet<String>();

	public ConfigStore() {
	}

	public void setSmallIcon(int resId) {
		this.smallIconId = resId;
	}

	public ArrayList<PushMessage> getPushMessages() {
		return pushMessages;
	}

	/** Time of the last successful fetch of push messages. */
	static volatile long lastUpdatedTime = 0;

	/** Records a successful fetch of push messages. */
	public static void markUpdated() {
		lastUpdatedTime = System.currentTimeMillis();
	}

	/** Ends the running poll so the next one may start. */
	public static void onCheckFinished() {
		checking = false;
	}

	public static void writeLog(Context context, String message) {
		Log.i(TAG, message);
	}

	/**
	 * Starts one poll of the push messages unless one is running.
	 */
	public void pollPushMessages() {
		if (checking || !initialized)
			return;
		if (owner == null)
			owner = contentManager;
		if (owner == null || Utils.getAppContext() == null)
			return;
		checking = true;
		lastPollTime = System.currentTimeMillis();
		try {
			new Thread(new ListClickTask(8, Utils.getAppContext(), this)).start();
		} catch (Exception e) {
			checking = false;
		}
	}

	boolean isPollDue() {
		return System.currentTimeMillis() - lastPollTime >= pollingInterval;
	}

	@Override
	public boolean excute() {
		if (networkAvailable && isPollDue())
			pollPushMessages();
		return true;
	}

	@Override
	public void onNetworkChanged(Boolean isNetworkAvailable) {
		networkAvailable = isNetworkAvailable != null && isNetworkAvailable;
		if (networkAvailable && isPollDue())
			pollPushMessages();
	}

	@Override
	public void onScreenOnOff(boolean isScreenOn) {
		if (isScreenOn && networkAvailable && isPollDue())
			pollPushMessages();
	}

	@Override
	public void onPowerConnectedStatusChanged(boolean isConnected) {
	}

	/**
	 * Posts one notification per message not notified before; a tap opens the main activity with
	 * the message's targetFrame and params as extras.
	 */
	public synchronized void showNotifications(Context context) {
		if (context == null)
			context = Utils.getAppContext();
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (manager == null)
			return;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, Utils.getAppName(),
					NotificationManager.IMPORTANCE_DEFAULT));
		}
		for (PushMessage message : pushMessages) {
			if (message == null || notifiedIds.contains(message.getId()))
				continue;
			notifiedIds.add(message.getId());
			Intent intent = mainActivityClass != null ? new Intent(context, mainActivityClass)
					: context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			if (intent == null)
				intent = new Intent(Intent.ACTION_MAIN).setPackage(context.getPackageName());
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			if (!TextUtils.isEmpty(message.getTargetFrame()))
				intent.putExtra("targetFrame", message.getTargetFrame());
			putParams(intent, message.getParams());
			int requestCode = message.getId() == null ? 0 : message.getId().hashCode();
			PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			boolean alert = PushMessage.PushTypeAlert.equals(message.getMsgType());
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
					.setSmallIcon(alert && alertIconId != 0 ? alertIconId : smallIconId)
					.setContentTitle(TextUtils.isEmpty(message.getTitle()) ? Utils.getAppName() : message.getTitle())
					.setContentText(message.getMessageText())
					.setStyle(new NotificationCompat.BigTextStyle().bigText(message.getMessageText()))
					.setColor(iconBackgroundColor)
					.setAutoCancel(true)
					.setContentIntent(pendingIntent);
			if (largeIconId != 0)
				builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIconId));
			manager.notify(requestCode, builder.build());
		}
		while (pushMessages.size() > MAX_KEPT_MESSAGES)
			pushMessages.remove(0);
	}

	/**
	 * Params come as a JSON object or a query string ("SECTIONID=1&CONTENTID=2").
	 */
	static void putParams(Intent intent, String params) {
		if (TextUtils.isEmpty(params))
			return;
		try {
			JSONObject json = new JSONObject(params);
			for (Iterator<String> keys = json.keys(); keys.hasNext();) {
				String key = keys.next();
				intent.putExtra(key, json.optString(key));
			}
			return;
		} catch (Exception notJson) {
			// a query string
		}
		Uri uri = Uri.parse("push://message?" + params);
		for (String key : uri.getQueryParameterNames())
			intent.putExtra(key, uri.getQueryParameter(key));
	}
}
