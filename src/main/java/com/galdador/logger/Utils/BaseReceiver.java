/*
 * Receives system broadcasts for boot, connectivity, screen, power and battery, plus its own
 * repeating alarm. It records the resulting device state through Utils and passes each event on in
 * two ways: to overridable onAction hooks in a subclass and to statically registered handler
 * objects. Handlers live in one static map per event type, keyed by hashCode and held through weak
 * references, and are dropped from the map during dispatch once they have been collected.
 * refreshAlarmService picks a repeat interval from whether the app is in the background and
 * reschedules the alarm only when that interval changes; each alarm delivery calls it again, so
 * the schedule follows foreground and background switches. All dispatch runs under one lock on the
 * class, and any exception goes to onActionError instead of being thrown.
 */
package com.galdador.logger.Utils;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.support.v4.media.f_2;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import handlers.AlarmCalledHandler;
import handlers.BatteryLowStatusHandler;
import handlers.NetworkChangedHandler;
import handlers.PowerConnectedStatusHandler;
import handlers.ScreenOnOffHandler;

/**
 * Subclasses change behaviour by overriding the empty onAction hooks; onReceive is final, so
 * routing and state updates stay the same in every subclass.
 */
public class BaseReceiver extends BroadcastReceiver {
	private static final String TAG = BaseReceiver.class.getName();
	/**
	 * Interval constants are in milliseconds; the largest, intevalDaily, is 86,400,000, well
	 * inside int range, so none of these products overflow.
	 */
	public static final int intevalFast = 1000 * 30;		// 30 seconds
    public static final int intevalNormal = 1000 * 60 * 5;	// 5 mins
    public static final int intevalLazy = 1000 * 60 * 20;	// 20 mins
    public static final int intevalHalfHour = 1000 * 60 * 30;
    public static final int inteval4Hours = 1000 * 60 * 60 * 4;
    public static final int intevalHourly = 1000 * 60 * 60;
    public static final int intevalDaily = 1000 * 60 * 60 * 24;
    public static final int intevalQuaterDay = 1000 * 60 * 60 * 6;
    public static final int intevalHalfDay = 1000 * 60 * 60 * 12;
    
    /**
     * Interval the alarm is currently scheduled with, in milliseconds; null until
     * refreshAlarmService first runs in this process, so after a process restart the first call
     * always reschedules.
     */
    static Integer intevalBeAlarmed = null;
    
    /**
     * getLogMode needs both develop mode and TraceLog to be true; since TraceLog returns false,
     * the debug toasts in onReceive are not shown.
     */
    public static Boolean TraceLog(){return false;};
    public static Boolean getLogMode(){return Utils.getDevelopMode() && TraceLog();};
	
	/**
	 * Empty hooks called by onReceive after it has updated Utils state and before the matching
	 * static handlers run; overriding any of them is optional.
	 */
	public void onActionBootComplete(Context context, Intent intent){}
	public void onActionConnectivity(Context context, Intent intent, boolean hasNetwork){}
	public void onActionScreenOn(Context context, Intent intent){}
	public void onActionScreenOff(Context context, Intent intent){}
	public void onActionPowerConnected(Context context, Intent intent){}
	public void onActionPowerDisconnected(Context context, Intent intent){}
	public void onActionPowerChanged(Context context, Intent intent, boolean isPowerLow){}
	/**
	 * alarmTimeFlowSecond receives the return value of refreshAlarmService, which is the current
	 * repeat interval in milliseconds.
	 */
	public void onActionAlarm(Context context, Intent intent, double alarmTimeFlowSecond){};
	public void onActionOther(Context context, Intent intent){}
	/**
	 * Receives any exception thrown inside onReceive, including exceptions from the hooks and
	 * handlers; the exception is not rethrown.
	 */
	public void onActionError(Context context, Intent intent, Exception e){}
	
	/**
	 * Preference key written with true when a boot broadcast arrives.
	 */
	static String PrefKey_BootLoaded = BaseReceiver.class.getName() + "_BootLoaded";
	public static boolean getIsBaseReceiverBootLoaded(){
		// An absent preference means no boot broadcast has been recorded, giving false;
		// Boolean.parseBoolean yields true only for the text true in any letter case.
		String boolStr = Utils.getPrefValue(PrefKey_BootLoaded);
		if (boolStr != null)
			return Boolean.parseBoolean(boolStr);
		else
			return false;
	}
	
	/**
	 * Lazily loads the background alarm interval. It uses the cached field first, then the stored
	 * preference, and if neither exists it stores the default intevalNormal (300,000 ms) and
	 * caches it through the setter. A stored value that is not an integer makes Integer.valueOf
	 * throw NumberFormatException.
	 */
	public static int getIntevalBeAlarmedUserdefind(){		// unit : millisecond
		if (intevalBeAlarmedUserdefind == null){
			String prefKey = BaseReceiver.class.getName() + "intevalBeAlarmedUserdefind";
			String val = Utils.getPrefValue(prefKey);
			if (val != null)
				intevalBeAlarmedUserdefind = Integer.valueOf(val);
			else
				setIntevalBeAlarmedUserdefind(intevalNormal);
			
		}
		return intevalBeAlarmedUserdefind;
	}
	static Integer intevalBeAlarmedUserdefind;
	/**
	 * Writes the preference before the cache so both hold the same value; the running alarm keeps
	 * its old interval until refreshAlarmService next sees a difference.
	 */
	public static void setIntevalBeAlarmedUserdefind(int milisecond){	// unit : millisecond
		String prefKey = BaseReceiver.class.getName() + "intevalBeAlarmedUserdefind";
		Utils.setPrefValue(prefKey, String.valueOf(milisecond));
		intevalBeAlarmedUserdefind = milisecond;
	}
	
	/**
	 * Chooses a target interval: the user-defined one in the background, or intevalFast in the
	 * foreground. It replaces the repeating alarm only when the target differs from the recorded
	 * interval. Example: in the foreground the target is 30,000; once the app moves to the
	 * background with the default setting it is 300,000, so the alarm is rescheduled; later calls
	 * still in the background find 300,000 equal and do nothing. Returns the interval now in
	 * effect.
	 */
	public static int refreshAlarmService(){
		Context context = Utils.getAppContext();
		if (intevalBeAlarmed == null)
			intevalBeAlarmed = 0;
		int targetInteval = 0;
		if (Utils.getIsApplicationBackground())
			targetInteval = getIntevalBeAlarmedUserdefind();
		else
			targetInteval = BaseReceiver.intevalFast;
		// intevalBeAlarmed is unboxed here, so the comparison is numeric rather than by reference.
		if (intevalBeAlarmed != targetInteval){		// Be alarmed
			
			intevalBeAlarmed = targetInteval;
			Calendar calendar = Calendar.getInstance();
	    	// The first delivery is about ten seconds from now; later ones repeat inexactly at the
	    	// chosen interval, and RTC_WAKEUP wakes the device for them.
	    	calendar.add(Calendar.SECOND, 10);
			
	    	Intent intent = new Intent(context, BaseReceiver.class);
			intent.addFlags(0x00400000);
			// onReceive recognises the alarm by this extra, because the intent carries no action.
			intent.putExtra("AlarmCalled", "AlarmCalled");
			
	    	// A fixed request code derived from the package name, together with
	    	// FLAG_UPDATE_CURRENT, makes each call refer to the same PendingIntent, so setting the
	    	// alarm again replaces the previous schedule instead of adding a second one.
	    	PendingIntent pendingIntent = PendingIntent.getBroadcast(context, Utils.getPackageName().hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
	    	AlarmManager alarmMgr;
	    	alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
	    	alarmMgr.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), intevalBeAlarmed, pendingIntent);
		}
		return intevalBeAlarmed;
	}
	
	/**
	 * Handlers are keyed by hashCode and held weakly, so registering does not keep a handler
	 * alive; callers must hold their own strong reference, or the handler is dropped at the first
	 * dispatch after it is collected.
	 */
	static HashMap<Integer, WeakReference<NetworkChangedHandler>> networkChangeHandlers = new HashMap<Integer, WeakReference<NetworkChangedHandler>>();
	/**
	 * Returns the handler when it was added, and null when an entry with the same hashCode already
	 * exists, in which case the map is unchanged; the other set methods follow the same contract.
	 */
	public static NetworkChangedHandler setOnNetworkChangedHandler(NetworkChangedHandler eventHandler) {
		if (!networkChangeHandlers.containsKey(eventHandler.hashCode())){
			networkChangeHandlers.put(eventHandler.hashCode(), new WeakReference<NetworkChangedHandler>(eventHandler));
			return eventHandler;
		}else
			return null;
	}
	/**
	 * Returns the handler when an entry with its hashCode was removed, or null when none existed;
	 * the other remove methods follow the same pattern.
	 */
	public static NetworkChangedHandler removeNetworkChangedHandler(NetworkChangedHandler eventHandler){
		if (networkChangeHandlers.containsKey(eventHandler.hashCode())){
			networkChangeHandlers.remove(eventHandler.hashCode());
			return eventHandler;
		}else
			return null;
	}
	
	/**
	 * Handlers notified with the alarm intent each time the repeating alarm set by
	 * refreshAlarmService fires.
	 */
	static HashMap<Integer, WeakReference<AlarmCalledHandler>> alarmCalledHandlers = new HashMap<Integer, WeakReference<AlarmCalledHandler>>();
	public static AlarmCalledHandler setOnAlarmCalledHandler(AlarmCalledHandler eventHandler) {
		if (!alarmCalledHandlers.containsKey(eventHandler.hashCode())){
			alarmCalledHandlers.put(eventHandler.hashCode(), new WeakReference<AlarmCalledHandler>(eventHandler));
			return eventHandler;
		}else
			return null;
	}
	public static AlarmCalledHandler removeOnAlarmCalledHandler(AlarmCalledHandler eventHandler){
		if (alarmCalledHandlers.containsKey(eventHandler.hashCode())){
			alarmCalledHandlers.remove(eventHandler.hashCode());
			return eventHandler;
		}else
			return null;
	}
	
	/**
	 * Screen handlers receive true when the screen turns on and false when it turns off.
	 */
	static HashMap<Integer, WeakReference<ScreenOnOffHandler>> screenOnOffHandlers = new HashMap<Integer, WeakReference<ScreenOnOffHandler>>();
	public static ScreenOnOffHandler setOnScreenOnOffStatusHandler(ScreenOnOffHandler eventHandler) {
		if (!screenOnOffHandlers.containsKey(eventHandler.hashCode())){
			screenOnOffHandlers.put(eventHandler.hashCode(), new WeakReference<ScreenOnOffHandler>(eventHandler));
			return eventHandler;
		}else
			return null;
	}
	public static ScreenOnOffHandler removeOnScreenOnOffStatusHandler(ScreenOnOffHandler eventHandler){
		if (screenOnOffHandlers.containsKey(eventHandler.hashCode())){
			screenOnOffHandlers.remove(eventHandler.hashCode());
			return eventHandler;
		}else
			return null;
	}
	
	/**
	 * Battery handlers receive true on ACTION_BATTERY_LOW and false on ACTION_BATTERY_OKAY.
	 */
	static HashMap<Integer, WeakReference<BatteryLowStatusHandler>> batteryLowHandlers = new HashMap<Integer, WeakReference<BatteryLowStatusHandler>>();
	public static BatteryLowStatusHandler setOnBatteryLowStatusHandler(BatteryLowStatusHandler eventHandler) {
		if (!batteryLowHandlers.containsKey(eventHandler.hashCode())){
			batteryLowHandlers.put(eventHandler.hashCode(), new WeakReference<BatteryLowStatusHandler>(eventHandler));
			return eventHandler;
		}else
			return null;
	}
	public static BatteryLowStatusHandler removeOnBatteryLowStatusHandler(BatteryLowStatusHandler eventHandler){
		if (batteryLowHandlers.containsKey(eventHandler.hashCode())){
			batteryLowHandlers.remove(eventHandler.hashCode());
			return eventHandler;
		}else
			return null;
	}
	
	/**
	 * Power handlers receive true when power is connected and false when it is disconnected.
	 */
	static HashMap<Integer, WeakReference<PowerConnectedStatusHandler>> powerConnectedStatusHandlers = new HashMap<Integer, WeakReference<PowerConnectedStatusHandler>>();
	public static PowerConnectedStatusHandler setOnPowerConnectedStatusHandler(PowerConnectedStatusHandler eventHandler) {
		if (!powerConnectedStatusHandlers.containsKey(eventHandler.hashCode())){
			powerConnectedStatusHandlers.put(eventHandler.hashCode(), new WeakReference<PowerConnectedStatusHandler>(eventHandler));
			return eventHandler;
		}else
			return null;
	}
	public static PowerConnectedStatusHandler removeOnPowerConnectedStatusHandler(PowerConnectedStatusHandler eventHandler){
		if (powerConnectedStatusHandlers.containsKey(eventHandler.hashCode())){
			powerConnectedStatusHandlers.remove(eventHandler.hashCode());
			return eventHandler;
		}else
			return null;
	}
	@Override
	public final void onReceive(final Context context, final Intent intent) {
		// The class-wide lock runs broadcasts one at a time and keeps dispatch from overlapping on
		// the static HashMaps.
		synchronized (BaseReceiver.class) {
			try {
				// Sets the shared application context when it is still unset, so Utils has a
				// context before any other Utils call in this method.
				if (Utils.appContext == null) {
					Utils.appContext = (Application) context.getApplicationContext();
				}
				// Boot handling is a separate if and not part of the chain below, so a boot intent
				// also reaches the final else, where onActionOther runs as well.
				if (intent.getAction() != null && (intent.getAction().equals("android.intent.action.BOOT_COMPLETED") || intent.getAction().equals("android.intent.action.QUICKBOOT_POWERON"))) {
					Utils.setPrefValue(BaseReceiver.PrefKey_BootLoaded, Boolean.TRUE.toString());
					if (BaseReceiver.getLogMode())
						Toast.makeText(context, "->Receiver 接收開機完成通知", Toast.LENGTH_LONG).show();
					BaseReceiver.this.onActionBootComplete(context, intent);
				}
				// Each branch follows the same order: update Utils state, call the subclass hook,
				// then notify the live handlers.
				if (intent.getAction() != null && intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
					
					if (BaseReceiver.getLogMode())
			        	Toast.makeText(context, "->Receiver 接收網路環境異動通知:(" + (Utils.hasNetwork() ? "已連線" : "已斷線") + ")", Toast.LENGTH_LONG).show();
					
					ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		            connectivityManager.getActiveNetworkInfo();
		            
		        	BaseReceiver.this.onActionConnectivity(context, intent, Utils.hasNetwork());
		        	// Collected handlers are gathered first and removed after the loop, because
		        	// removing from the map while iterating its keySet would throw
		        	// ConcurrentModificationException.
		        	ArrayList<Integer> removeKeys = new ArrayList<Integer>();
		            for (Integer key : networkChangeHandlers.keySet()) {
		            	WeakReference<NetworkChangedHandler> e = networkChangeHandlers.get(key);
						if (e.get() != null)
							((NetworkChangedHandler) e.get()).onNetworkChanged(Utils.hasNetwork());
						else
							removeKeys.add(key);
					}
		            for (Integer key : removeKeys) {
		            	networkChangeHandlers.remove(key);
					}
		        }else if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
		        	Utils.setIsDeviceScreenOff(false);
		        	BaseReceiver.this.onActionScreenOn(context, intent);
		        	ArrayList<Integer> removeKeys = new ArrayList<Integer>();
		            for (Integer key : screenOnOffHandlers.keySet()) {
		            	WeakReference<ScreenOnOffHandler> e = screenOnOffHandlers.get(key);
						if (e.get() != null)
							((ScreenOnOffHandler) e.get()).onScreenOnOff(true);
						else
							removeKeys.add(key);
					}
		            for (Integer key : removeKeys) {
		            	screenOnOffHandlers.remove(key);
					}
		        }else if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
		        	Utils.setIsDeviceScreenOff(true);
		        	BaseReceiver.this.onActionScreenOff(context, intent);
		        	ArrayList<Integer> removeKeys = new ArrayList<Integer>();
		            for (Integer key : screenOnOffHandlers.keySet()) {
		            	WeakReference<ScreenOnOffHandler> e = screenOnOffHandlers.get(key);
						if (e.get() != null)
							((ScreenOnOffHandler) e.get()).onScreenOnOff(false);
						else
							removeKeys.add(key);
					}
		            for (Integer key : removeKeys) {
		            	screenOnOffHandlers.remove(key);
					}
		        }else if (intent.getAction() != null && intent.getAction().equals(android.content.Intent.ACTION_POWER_CONNECTED)) {
		        	Utils.setIsPowerConnected(true);
		        	BaseReceiver.this.onActionPowerConnected(context, intent);
		        	ArrayList<Integer> removeKeys = new ArrayList<Integer>();
		            for (Integer key : powerConnectedStatusHandlers.keySet()) {
		            	WeakReference<PowerConnectedStatusHandler> e = powerConnectedStatusHandlers.get(key);
						if (e.get() != null)
							((PowerConnectedStatusHandler) e.get()).onPowerConnectedStatusChanged(true);
						else
							removeKeys.add(key);
					}
		            for (Integer key : removeKeys) {
		            	powerConnectedStatusHandlers.remove(key);
					}
		        }else if (intent.getAction() != null && intent.getAction().equals("android.intent.action.ACTION_POWER_DISCONNECTED")) {
		        	Utils.setIsPowerConnected(false);
		        	BaseReceiver.this.onActionPowerDisconnected(context, intent);
		        	ArrayList<Integer> removeKeys = new ArrayList<Integer>();
		            for (Integer key : powerConnectedStatusHandlers.keySet()) {
		            	WeakReference<PowerConnectedStatusHandler> e = powerConnectedStatusHandlers.get(key);
						if (e.get() != null)
							((PowerConnectedStatusHandler) e.get()).onPowerConnectedStatusChanged(false);
						else
							removeKeys.add(key);
					}
		            for (Integer key : removeKeys) {
		            	powerConnectedStatusHandlers.remove(key);
					}
		        }else if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_BATTERY_LOW)) {
		        	Utils.setPowerLow(true);
		        	BaseReceiver.this.onActionPowerChanged(context, intent, true);
		        	ArrayList<Integer> removeKeys = new ArrayList<Integer>();
		            for (Integer key : batteryLowHandlers.keySet()) {
		            	WeakReference<BatteryLowStatusHandler> e = batteryLowHandlers.get(key);
						if (e.get() != null) {
							((BatteryLowStatusHandler) e.get()).onBatteryLowStatusChanged(true);
						} else
							removeKeys.add(key);
					}
		            for (Integer key : removeKeys) {
		            	batteryLowHandlers.remove(key);
					}
		        }else if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_BATTERY_OKAY)) {
		        	Utils.setPowerLow(false);
		        	BaseReceiver.this.onActionPowerChanged(context, intent, false);
		        	ArrayList<Integer> removeKeys = new ArrayList<Integer>();
		            for (Integer key : batteryLowHandlers.keySet()) {
		            	WeakReference<BatteryLowStatusHandler> e = batteryLowHandlers.get(key);
						if (e.get() != null) {
							((BatteryLowStatusHandler) e.get()).onBatteryLowStatusChanged(false);
						} else
							removeKeys.add(key);
					}
		            for (Integer key : removeKeys) {
		            	batteryLowHandlers.remove(key);
					}
		        }else if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
		        	// Raw battery extras are stored unscaled; a missing extra stores 0.
		        	Utils.setPowerLevel(intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0));
		        	Utils.setPowerScale(intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0));
		        	Utils.setPowerVoltage(intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0));
		        	Utils.setPowerTemperature(intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0));
		        	
		        	// Status codes are stored as the name of the matching BatteryManager constant;
		        	// an unmatched code, including a missing extra read as 0, stores Unknown.
		        	switch(intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0)){
					case BatteryManager.BATTERY_STATUS_CHARGING:
						Utils.setPowerStatus("BatteryManager.BATTERY_STATUS_CHARGING");
						break;
					case BatteryManager.BATTERY_STATUS_DISCHARGING:
						Utils.setPowerStatus("BatteryManager.BATTERY_STATUS_DISCHARGING");
						break;
					case BatteryManager.BATTERY_STATUS_FULL:
						Utils.setPowerStatus("BatteryManager.BATTERY_STATUS_FULL");
						break;
					case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
						Utils.setPowerStatus("BatteryManager.BATTERY_STATUS_NOT_CHARGING");
						break;
					case BatteryManager.BATTERY_STATUS_UNKNOWN:
						Utils.setPowerStatus("BatteryManager.BATTERY_STATUS_UNKNOWN");
						break;
					default:
						Utils.setPowerStatus("Unknown");
						break;
		        	}
		        	
		        	// A plugged value of 0, whether the device is on battery or the extra is
		        	// missing, falls to default and stores Unknown.
		        	switch(intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)){
					case BatteryManager.BATTERY_PLUGGED_AC:
						Utils.setPowerPlugged("BatteryManager.BATTERY_PLUGGED_AC");
						break;
					case BatteryManager.BATTERY_PLUGGED_USB:
						Utils.setPowerPlugged("BatteryManager.BATTERY_PLUGGED_USB");
						break;
					case BatteryManager.BATTERY_PLUGGED_WIRELESS:
						Utils.setPowerPlugged("BatteryManager.BATTERY_PLUGGED_WIRELESS");
						break;
					default:
						Utils.setPowerPlugged("Unknown");
						break;
		        	}
		        	
		        	// BATTERY_HEALTH_UNKNOWN shares the unspecified-failure label, so the two
		        	// cannot be told apart afterwards.
		        	switch(intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0)){
					case BatteryManager.BATTERY_HEALTH_DEAD:
						Utils.setPowerHealth("BatteryManager.BATTERY_HEALTH_DEAD");
						break;
					case android.os.BatteryManager.BATTERY_HEALTH_UNKNOWN:
					case android.os.BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
						Utils.setPowerHealth("BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE");
						break;
					case BatteryManager.BATTERY_HEALTH_GOOD:
						Utils.setPowerHealth("BatteryManager.BATTERY_HEALTH_GOOD");
						break;
					case BatteryManager.BATTERY_HEALTH_OVERHEAT:
						Utils.setPowerHealth("BatteryManager.BATTERY_HEALTH_OVERHEAT");
						break;
					case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
						Utils.setPowerHealth("BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE");
						break;
					default:
						Utils.setPowerHealth("Unknown");
						break;
					}
		        }else if (intent.getExtras() != null && intent.getExtras().containsKey("AlarmCalled") && "AlarmCalled".equals(intent.getExtras().get("AlarmCalled"))) {
					// refreshAlarmService runs on each alarm and reschedules if the app switched
					// between foreground and background since the last one; its result is what the
					// hook receives.
					BaseReceiver.this.onActionAlarm(context, intent, BaseReceiver.refreshAlarmService());
					ArrayList<Integer> removeKeys = new ArrayList<Integer>();
		            for (Integer key : alarmCalledHandlers.keySet()) {
		            	WeakReference<AlarmCalledHandler> e = alarmCalledHandlers.get(key);
						if (e.get() != null) {
							((AlarmCalledHandler) e.get()).onAlarmCalled(intent);
						} else
							removeKeys.add(key);
					}
		            for (Integer key : removeKeys) {
		            	alarmCalledHandlers.remove(key);
					}
				}else{
					// Every intent not matched above, including the boot intents, reaches this
					// hook.
					BaseReceiver.this.onActionOther(context, intent);
				}
			} catch (Exception e) {
				// Catching here stops a failing hook or handler from escaping onReceive; handlers
				// after the failing one in the loop are not notified of this event.
				BaseReceiver.this.onActionError(context, intent, e);
			}
		}
		
	}
}
