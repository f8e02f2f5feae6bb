/*
 * Runs a settings screen that reads and writes the "CustPrefs" shared preferences and shows each
 * choice as a pair or triple of toggle buttons. In each group the selected button is checked and
 * disabled, so only the other options can be pressed. onCreatedRoot builds the layout, attaches
 * click and checked-change listeners, starts a background thread with syncHandler, and then calls
 * initSettingsView to load stored values into the toggles and into GlobalFlags. The static apply
 * methods each store one choice and redraw its buttons. exitSettings compares the stored "section"
 * with the value captured at load time and broadcasts a change when they differ.
 */
package com.galdador.newone.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.localbroadcastmanager.content.a_2;

import com.galdador.baseObjects.RootActivity;
import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.Utils;

import app.content2.CancellableThread;

import app.content2.GlobalFlags;

import app.tasks.SettingsToggleListener;
import app.tasks.SettingsClickListener;
import app.tasks.BackgroundTask;
import app.tasks.TaskRunnable;

import app.api.LocationItem;

public abstract class Settings extends RootActivity {
	/**
	 * Fallback for a missing "section" key, so on first run the section is 0, which
	 * initSettingsView and applySizeSetting map to a retryLimit of 6.
	 */
	public static final int defaultValue = 0;

	/**
	 * Set to this in onCreatedRoot and null before that.
	 */
	public Settings activity;
	/**
	 * Created once in the constructor and shared by the background thread started in onCreatedRoot
	 * and by syncWithNetwork.
	 */
	public final a_2 syncHandler;
	/**
	 * initState is 2 while initSettingsView is setting toggles and 1 afterwards. savedSection
	 * keeps the section read at load time so exitSettings can detect a change made by
	 * applySizeSetting, which never updates it.
	 */
	public int initState, savedSection;
	/**
	 * One listener instance, shared by the close button and the mask layout so both react the same
	 * way.
	 */
	public final SettingsClickListener closeListener;

	public ProgressDialog progressDialog;
	public boolean ready;
	public LocationItem[] toggleButtons;

	public Settings() {
		Settings.class.hashCode();
		ready = false;
		closeListener = new SettingsClickListener(this, 5);
		syncHandler = new a_2(this, 5);
	}

	
	/**
	 * Finishes with a slide-out animation, then rereads the stored section into
	 * GlobalFlags.pendingCount. The broadcast goes out only when that section differs from
	 * savedSection. For example, if the screen opened with 0 and the user picks 1, then 1 != 0 and
	 * SIZE_CHANGE is sent; picking 1 and then 0 again sends nothing.
	 */
	public final void exitSettings() {
		this.finish();
		this.overridePendingTransition(R.anim.slide_left_in,
				R.anim.slide_right_out);
		SharedPreferences prefs = getSharedPreferences("CustPrefs",
				Context.MODE_PRIVATE);

		GlobalFlags.pendingCount = prefs.getInt("section", defaultValue);
		if (GlobalFlags.pendingCount != savedSection) {
			// The action string is also put in the "ACTION" extra, and the intent is sent through
			// Context.sendBroadcast, not through a local broadcast.
			Intent intent2 = new Intent("com.galdador.newone.android.SIZE_CHANGE");
			intent2.putExtra("ACTION",
					"com.galdador.newone.android.SIZE_CHANGE");
			Settings.this.sendBroadcast(intent2);
		}
	}

	/**
	 * Loads every stored option onto the screen and into GlobalFlags. It runs after onCreatedRoot
	 * has attached the checked-change listeners, so each setChecked that changes a button's state
	 * notifies them while initState is 2.
	 */
	public final void initSettingsView() {
		initState = 2;
		SharedPreferences prefs = getSharedPreferences("CustPrefs",
				Context.MODE_PRIVATE);
		int currSection = prefs.getInt("section", defaultValue);

		// Both values start equal, so exitSettings broadcasts only if the section is changed
		// later.
		GlobalFlags.pendingCount = savedSection = currSection;
		// Section 0 gives a retryLimit of 6 and any other value gives 15; applySizeSetting uses
		// the same mapping.
		GlobalFlags.retryLimit = (currSection == 0) ? 6 : 15;

		ToggleButton tg_google = (ToggleButton) findViewById(R.id.tg_google_login);
		ToggleButton tg_facebook = (ToggleButton) findViewById(R.id.tg_facebook_login);
		TextView tv_lastAccount = (TextView) findViewById(R.id.tv_last_account);
		// The same text is used for both states, so toggling does not change the caption.
		tg_google.setTextOn(getResources().getString(R.string.caption_google_login));
		tg_google.setTextOff(getResources().getString(R.string.caption_google_login));
		tg_google.setChecked(false);
		tg_facebook.setTextOn(getResources().getString(R.string.caption_facebook_login));
		tg_facebook.setTextOff(getResources().getString(R.string.caption_facebook_login));
		tg_facebook.setChecked(false);
		tg_facebook.setVisibility(View.INVISIBLE);
		tv_lastAccount.setText("");
		tv_lastAccount.setVisibility(View.VISIBLE);

		ToggleButton tg_friendOn = (ToggleButton) findViewById(R.id.tg_friend_on);
		ToggleButton tg_friendOff = (ToggleButton) findViewById(R.id.tg_friend_off);
		// A missing "friend" key counts as true, matching applyFriendSetting.
		boolean running = prefs.getBoolean("friend", true);
		GlobalFlags.running = running;
		// Both buttons are enabled first, then the checked one is disabled, so only the opposite
		// choice can be pressed. With running true, tg_friendOn ends checked and disabled, and
		// tg_friendOff ends unchecked and enabled.
		tg_friendOn.setEnabled(true);
		tg_friendOff.setEnabled(true);
		tg_friendOn.setChecked(running);
		tg_friendOff.setChecked(!running);
		tg_friendOn.setEnabled(!running);
		tg_friendOff.setEnabled(running);

		ToggleButton tg_videoOn = (ToggleButton) findViewById(R.id.tg_movie_show);
		ToggleButton tg_videoOff = (ToggleButton) findViewById(R.id.tg_movie_skip);
		boolean option = prefs.getBoolean("video", true);
		tg_videoOn.setEnabled(true);
		tg_videoOff.setEnabled(true);
		tg_videoOn.setChecked(option);
		tg_videoOn.setEnabled(!option);
		tg_videoOff.setChecked(!option);
		tg_videoOff.setEnabled(option);

		ToggleButton tg_bigSize = (ToggleButton) findViewById(R.id.tg_section_large);
		ToggleButton tg_smallSize = (ToggleButton) findViewById(R.id.tg_section_small);
		int section = prefs.getInt("section", defaultValue);
		tg_bigSize.setEnabled(true);
		tg_smallSize.setEnabled(true);
		// Only 0 and 1 are matched; any other stored section leaves both buttons unchecked and
		// enabled.
		tg_bigSize.setChecked(section == 0);
		tg_bigSize.setEnabled(!(section == 0));
		tg_smallSize.setChecked(section == 1);
		tg_smallSize.setEnabled(!(section == 1));

		ToggleButton tg_ttsChild = (ToggleButton) findViewById(R.id.tg_tts_child);
		ToggleButton tg_ttsFemale = (ToggleButton) findViewById(R.id.tg_tts_female);
		ToggleButton tg_ttsMan = (ToggleButton) findViewById(R.id.tg_tts_man);
		// A missing key selects 2, the female button. 3 maps to child and 1 to man, and any other
		// value leaves all three unchecked and enabled.
		int tts = prefs.getInt("tts", 2);
		tg_ttsChild.setEnabled(true);
		tg_ttsFemale.setEnabled(true);
		tg_ttsMan.setEnabled(true);
		tg_ttsChild.setChecked(tts == 3);
		tg_ttsChild.setEnabled(!(tts == 3));
		tg_ttsFemale.setChecked(tts == 2);
		tg_ttsFemale.setEnabled(!(tts == 2));
		tg_ttsMan.setChecked(tts == 1);
		tg_ttsMan.setEnabled(!(tts == 1));

		initState = 1;
	}

	@Override
	public final void onBackPressed() {
		exitSettings();
		super.onBackPressed();
	}

	/**
	 * Flips the stored "friend" flag instead of taking a value. Calling it twice returns to the
	 * start. A missing key reads as true here, as in initSettingsView, so the first flip stores
	 * false.
	 */
	public static void applyFriendSetting(Settings settings) {
		ToggleButton tg_on = (ToggleButton) settings.findViewById(R.id.tg_friend_on);
		ToggleButton tg_off = (ToggleButton) settings.findViewById(R.id.tg_friend_off);
		SharedPreferences prefs = settings.getSharedPreferences("CustPrefs",
				Context.MODE_PRIVATE);
		// The default matches initSettingsView's true, so with no key stored the first toggle
		// writes false, the opposite of the value on screen.
		boolean running = prefs.getBoolean("friend", true);
		SharedPreferences.Editor prefEditor = prefs.edit();
		running = !running;
		prefEditor.putBoolean("friend", running);
		prefEditor.commit();
		GlobalFlags.running = running;
		tg_on.setEnabled(true);
		tg_off.setEnabled(true);
		tg_on.setChecked(running);
		tg_off.setChecked(!running);
		tg_on.setEnabled(!running);
		tg_off.setEnabled(running);
	}

	/**
	 * Flips "video" the same way as applyFriendSetting, with the same default of true as
	 * initSettingsView.
	 */
	public static void applyMovieSetting(Settings settings) {
		ToggleButton tg_on = (ToggleButton) settings.findViewById(R.id.tg_movie_show);
		ToggleButton tg_off = (ToggleButton) settings.findViewById(R.id.tg_movie_skip);
		SharedPreferences prefs = settings.getSharedPreferences("CustPrefs",
				Context.MODE_PRIVATE);
		boolean option = prefs.getBoolean("video", true);
		SharedPreferences.Editor prefEditor = prefs.edit();
		option = !option;
		prefEditor.putBoolean("video", option);
		prefEditor.commit();
		tg_on.setEnabled(true);
		tg_off.setEnabled(true);
		tg_on.setChecked(option);
		tg_on.setEnabled(!option);
		tg_off.setChecked(!option);
		tg_off.setEnabled(option);
	}

	/**
	 * Unlike the friend and video methods, this stores the given size instead of flipping a value.
	 * savedSection is left alone so exitSettings can compare against it. GlobalFlags change at
	 * once: size 1 sets pendingCount to 1 and retryLimit to 15.
	 */
	public static void applySizeSetting(Settings settings, int size) {
		ToggleButton tg_big = (ToggleButton) settings.findViewById(R.id.tg_section_large);
		ToggleButton tg_small = (ToggleButton) settings.findViewById(R.id.tg_section_small);
		SharedPreferences prefs = settings.getSharedPreferences("CustPrefs",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = prefs.edit();
		prefEditor.putInt("section", size);
		prefEditor.commit();
		GlobalFlags.pendingCount = size;
		GlobalFlags.retryLimit = (size == 0) ? 6 : 15;
		tg_big.setEnabled(true);
		tg_small.setEnabled(true);
		tg_big.setChecked(size == 0);
		tg_small.setChecked(size == 1);
		tg_big.setEnabled(!(size == 0));
		tg_small.setEnabled(!(size == 1));
	}

	/**
	 * Stores the given type as it is. The buttons map 3 to child, 2 to female and 1 to man, so any
	 * other value is saved but leaves none of them checked.
	 */
	public static void applyTtsSetting(Settings settings, int type) {
		ToggleButton tg_child = (ToggleButton) settings.findViewById(R.id.tg_tts_child);
		ToggleButton tg_female = (ToggleButton) settings.findViewById(R.id.tg_tts_female);
		ToggleButton tg_man = (ToggleButton) settings.findViewById(R.id.tg_tts_man);
		SharedPreferences prefs = settings.getSharedPreferences("CustPrefs",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = prefs.edit();
		prefEditor.putInt("tts", type);
		prefEditor.commit();
		tg_child.setEnabled(true);
		tg_female.setEnabled(true);
		tg_man.setEnabled(true);
		tg_child.setChecked(type == 3);
		tg_female.setChecked(type == 2);
		tg_man.setChecked(type == 1);
		tg_child.setEnabled(!(type == 3));
		tg_female.setEnabled(!(type == 2));
		tg_man.setEnabled(!(type == 1));
	}

	/**
	 * Starts a sync thread with the activity's syncHandler only when Utils.hasNetwork reports a
	 * connection; otherwise it returns without doing anything or reporting anything.
	 */
	public static void syncWithNetwork(Settings settings) {
		boolean connections = Utils.hasNetwork();
		if (connections) {
			TaskRunnable taskRunnable = new TaskRunnable(settings.syncHandler);
			CancellableThread thread = new CancellableThread(taskRunnable);
			thread.start();
		}
	}

	@Override
	public final void onCreatedRoot(Bundle savedInstanceState) {
		super.onCreatedRoot(savedInstanceState);
		this.setTheme(R.style.Transparent);
		setContentView(R.layout.setting);
		activity = this;

		// btn_close and ll_mask share closeListener, which has code 5. The toggles below get
		// SettingsToggleListener codes 2 to 10, then 0 and 1, and the buttons get
		// SettingsClickListener codes 0 to 4, so no two listeners of one type share a code.
		ImageButton btn_close = (ImageButton) findViewById(R.id.btn_close);
		btn_close.setOnClickListener(closeListener);
		LinearLayout ll_mask = (LinearLayout) findViewById(R.id.ll_mask);
		ll_mask.setOnClickListener(closeListener);
		
		((ToggleButton) findViewById(R.id.tg_google_login)).setOnCheckedChangeListener(new SettingsToggleListener(this, 2));
		((ToggleButton) findViewById(R.id.tg_facebook_login)).setOnCheckedChangeListener(new SettingsToggleListener(this, 3));
		((ToggleButton) findViewById(R.id.tg_friend_on)).setOnCheckedChangeListener(new SettingsToggleListener(this, 4));
		((ToggleButton) findViewById(R.id.tg_friend_off)).setOnCheckedChangeListener(new SettingsToggleListener(this, 5));
		((ToggleButton) findViewById(R.id.tg_movie_show)).setOnCheckedChangeListener(new SettingsToggleListener(this, 6));
		((ToggleButton) findViewById(R.id.tg_movie_skip)).setOnCheckedChangeListener(new SettingsToggleListener(this, 7));
		((ToggleButton) findViewById(R.id.tg_section_large)).setOnCheckedChangeListener(new SettingsToggleListener(this, 8));
		((ToggleButton) findViewById(R.id.tg_section_small)).setOnCheckedChangeListener(new SettingsToggleListener(this, 9));
		((ToggleButton) findViewById(R.id.tg_tts_child)).setOnCheckedChangeListener(new SettingsToggleListener(this, 10));
		((ToggleButton) findViewById(R.id.tg_tts_female)).setOnCheckedChangeListener(new SettingsToggleListener(this, 0));
		((ToggleButton) findViewById(R.id.tg_tts_man)).setOnCheckedChangeListener(new SettingsToggleListener(this, 1));
		
		((Button) findViewById(R.id.btn_about)).setOnClickListener(new SettingsClickListener(this, 0));
		((Button) findViewById(R.id.btn_area)).setOnClickListener(new SettingsClickListener(this, 1));
		((Button) findViewById(R.id.btn_language)).setOnClickListener(new SettingsClickListener(this, 2));
		((ImageButton) findViewById(R.id.btn_facebook_on)).setOnClickListener(new SettingsClickListener(this, 3));
		((ImageButton) findViewById(R.id.btn_facebook_off)).setOnClickListener(new SettingsClickListener(this, 4));

		SharedPreferences prefs = getSharedPreferences("CustPrefs",
				Context.MODE_PRIVATE);
		String language = prefs.getString("language", "TW");

		// The background task starts before initSettingsView, so it runs alongside the loading of
		// the toggles and uses the same syncHandler.
		CancellableThread thread = new CancellableThread(new BackgroundTask(this,
				syncHandler));
		thread.start();

		// Called last, once the layout exists and every listener is attached.
		initSettingsView();
	}

	@Override
	public final void onPause() {
		super.onPause();
	}
}
