/*
 * Base activity screen built around one master keyword, with up to ten related keywords shown as
 * clickable labels. On first creation loadKeyword shows the keyword and, when a network is
 * reported, starts a MultiActionRunnable with secondaryListener on a CancellableThread behind a
 * cancelable progress dialog. After a configuration change, the keyword and KEYWORDS array come
 * from the retained Bundle and go straight to populateKeywords. Its timer, robot, invitation and
 * friend-action logic follows KeyContent but uses NetworkPollTask, and store is assigned only
 * after the keyword load begins.
 */
package com.galdador.newone.android;

import app.socket.bridge.CancelTask;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.content2.GlobalFlags;
import app.dialog.ActivityCancelListener;
import app.tasks.ContentDatabaseAdaptor;
import app.tasks.KeyMapClickListener;
import app.tasks.KeyMapHandler;
import app.tasks.MultiActionRunnable;
import app.tasks.NetworkPollTask;
import app.tasks.TaskRunnable;
import app.tasks.TtsToggleListener;

import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.Utils;

import app.content2.CancellableThread;

import java.util.ArrayList;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import models.ContentItem;

@SuppressLint("NewApi")
public abstract class KeyMap extends CustomLogin {
	public final String logTag = "KeyMap";
	public final int typeHash = KeyMap.class.hashCode();
	/** The master keyword shown; it is also the text read aloud (title). */
	public String keyword, title;
	public Timer friendTimer, refreshTimer;
	/**
	 * Created in onResume, then cancelled and nulled in onPause; resumeFriendTask stays null when
	 * GlobalFlags.running was false.
	 */
	private NetworkPollTask resumeRefreshTask, resumeFriendTask;
	
	public KeyMap activity;
	public ProgressDialog progressDialog;
	public ContentDatabaseAdaptor store;
	public final KeyMapClickListener titleClickListener = new KeyMapClickListener(this, 1);
	public final KeyMapClickListener keywordClickListener = new KeyMapClickListener(this, 2);

	// these listeners are built but never kept
	{
		new KeyMapClickListener(this, 3);
		new KeyMapClickListener(this, 4);
	}
	public final KeyMapHandler dataListener = new KeyMapHandler(this, 1);
	/**
	 * secondaryListener (mode 0) receives both the loadKeyword task and every startFetch run.
	 */
	public final KeyMapHandler secondaryListener = new KeyMapHandler(this, 0);

	// these lists are built but never kept
	{
		new ArrayList<Object>();
		new ArrayList<Object>();
	}

	@SuppressLint("NewApi")
	@Override
	public final void onCreatedRoot(Bundle savedInstanceState) {
		super.onCreatedRoot(savedInstanceState);
		setContentView(R.layout.keymap);
		activity = this;
		TextView masterLabel = (TextView) findViewById(R.id.tv_master);
		masterLabel.setOnClickListener(titleClickListener);
		// A retained Bundle restores KEYWORD and KEYWORDS without any load; KEYWORDS must be
		// present, since populateKeywords reads its length.
		Bundle bnd = (Bundle) getLastNonConfigurationInstance();
		if (bnd == null) {
			// The launching Intent must carry extras holding KEYWORD.
			String val = getIntent().getExtras().getString("KEYWORD");
			loadKeyword(val);
		} else {
			String master = bnd.getString("KEYWORD");
			keyword = title = master;
			masterLabel.setText(master);
			keywords = bnd.getStringArray("KEYWORDS");
			populateKeywords();
		}
		store = getImplemetationHolder_2().getDatabaseAdaptor();
		robotAnimation = (AnimationDrawable) ((ImageView) findViewById(R.id.robotview)).getBackground();
		((ImageView) findViewById(R.id.robotview)).setOnClickListener(new KeyMapClickListener(this, 0));
		ToggleButton tgl = (ToggleButton) findViewById(R.id.btn_tts);
		tgl.setOnCheckedChangeListener(new TtsToggleListener(this, tgl, 1));
		
		refreshTimer = new Timer();
		// Polls start 10 000 ms after creation and repeat every 300 000 ms until onDestroy.
		refreshTimer.scheduleAtFixedRate(new NetworkPollTask(this, 1), TimeUnit.SECONDS.toMillis(10), 5 * TimeUnit.MINUTES.toMillis(1));
		friendTimer = new Timer();
		// Uses the running flag as currently stored; loadPreferences refreshes it only later, in
		// onResume.
		if (GlobalFlags.running) {
			friendTimer.scheduleAtFixedRate(new NetworkPollTask(this, 0), TimeUnit.SECONDS.toMillis(10), 5 * TimeUnit.MINUTES.toMillis(1));
		}
		if (GlobalFlags.debugFlag) {
			tgl.setChecked(true);
		}
	}
	
	@Override
	public final void onDestroy() {		
		// Cancelling each Timer drops all its pending polls and stops its thread, so the fields
		// are nulled instead of reused.
		refreshTimer.cancel();
		refreshTimer = null;
		friendTimer.cancel();
		friendTimer = null;
		if (getImplemetationHolder_2().mTts != null) {
			getImplemetationHolder_2().mTts.stop();
		}
		if (getImplemetationHolder_2().mTts != null) {
			getImplemetationHolder_2().mTts.stop();
		}
		super.onDestroy();
	}
	
	@Override
	public final void onPause() {
		GlobalFlags.currentIndex = typeHash;
		// The tasks added in onResume are cancelled here; the polls from onCreatedRoot continue
		// while paused.
		if (resumeRefreshTask != null) {
			resumeRefreshTask.cancel();
			resumeRefreshTask = null;
		}
		if (resumeFriendTask != null) {
			resumeFriendTask.cancel();
			resumeFriendTask = null;
		}
		// Removes the cancelled resume polls from the timer queues immediately.
		refreshTimer.purge();
		friendTimer.purge();
		if (getImplemetationHolder_2().mTts != null) {
			getImplemetationHolder_2().mTts.stop();
		}
		super.onPause();
	}

	/**
	 * Runnable from the latest loadKeyword call made with a network; each such call replaces it.
	 */
	public MultiActionRunnable actionTask;
	public String[] keywords;

	/**
	 * Label i shows keywords[i] if present and is hidden otherwise: with 12 keywords only the
	 * first 10 appear, and with none all labels hide. keywords must be non-null.
	 */
	public final void populateKeywords() {
		int i = 0;
		for (i = 0; i < keywordIds.length; i++) {
			TextView block = (TextView) findViewById(keywordIds[i]);
			if (i < keywords.length) {
				block.setText(keywords[i]);
				block.setVisibility(View.VISIBLE);
				block.setOnClickListener(keywordClickListener);
			} else {
				block.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Sets keyword, title and the master label even offline; the dialog, runnable and thread start
	 * only with a network, and each such call shows a fresh dialog and starts a fresh thread.
	 */
	public final void loadKeyword(String masterKey) {
		keyword = title = masterKey;
		TextView masterLabel = (TextView) findViewById(R.id.tv_master);
		masterLabel.setText(masterKey);
		if (Utils.hasNetwork()) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle(R.string.msg_data_loading);
			progressDialog.setCancelable(true);
			progressDialog.setOnCancelListener(new ActivityCancelListener(this, 3));
			progressDialog.show();
			actionTask = new MultiActionRunnable(this, secondaryListener, masterKey);
			CancellableThread mThread = new CancellableThread(actionTask);
			mThread.start();
		}
	}
	public int robotState = 1;
	public AnimationDrawable robotAnimation;

	/**
	 * Same rule as in KeyContent: invitation state 2 outranks friend-action state 4, idle is 1,
	 * the drawable changes only with the state, and the store is closed in finally.
	 */
	public final void updateRobot() {
		try {
			int state = 1;
			int inerAnim = R.drawable.robot_idle_01;
			store.open();
			if (store.hasInvitations()) {
				state = 2;
				inerAnim = R.drawable.robot_invite;
			} else {
				if (((ArrayList<ContentItem>) getImplemetationHolder_2().socialData.friendActions).size() > 0) {
					state = 4;
					inerAnim = R.drawable.robot_friend_action;
				}
			}
			if (state != robotState || robotAnimation == null) {
				ImageView iView = (ImageView) findViewById(R.id.robotview);
				iView.clearAnimation();
				iView.setBackgroundResource(inerAnim);
				robotAnimation = (AnimationDrawable) iView.getBackground();
				robotState = state;
			}
			robotAnimation.start();
		} finally {
			store.close();
		}
	}

	public static final int INITIAL_INDEX = 0;

	/**
	 * Refreshes the invitation panel. With invitations it keeps only messageLayout's last child,
	 * shows the panel, clears notifyItems and loads invitations through a CancelTask with code 19;
	 * without them, it clears the same data and hides the panel.
	 */
	public static void updateNotifications(final KeyMap activity) {
		LinearLayout notifyLayout = (LinearLayout) activity.findViewById(R.id.ll_notification);
		LinearLayout messageLayout = (LinearLayout) activity.findViewById(R.id.ll_notify_items);
		activity.store.open();
		if (activity.store.hasInvitations()) {
			while (messageLayout.getChildCount() > 1) {
				messageLayout.removeViewAt(0);
			}
			notifyLayout.setVisibility(View.VISIBLE);
			((ArrayList) activity.getImplemetationHolder_2().socialData.notifyItems).clear();
			activity.store.loadInvitations(new CancelTask(19, activity, messageLayout));
		} else {
			((ArrayList) activity.getImplemetationHolder_2().socialData.notifyItems).clear();
			while (messageLayout.getChildCount() > 1) {
				messageLayout.removeViewAt(0);
			}
			notifyLayout.setVisibility(View.INVISIBLE);
		}
		activity.store.close();
		activity.updateRobot();
	}

	public static void startFetch(KeyMap activity) {
		if (Utils.hasNetwork()) {
			TaskRunnable myRunnable = new TaskRunnable(activity.secondaryListener);
			final CancellableThread fetchThread = new CancellableThread(myRunnable);
			fetchThread.start();
		}
	}

	/**
	 * GlobalFlags.errorCode is shared, so the friend-action position carries over between this
	 * screen and KeyContent; it wraps to 0 once it reaches the last index, for example 2 with
	 * three actions.
	 */
	public static void cycleFriendAction(KeyMap activity) {
		final LinearLayout topLayout = (LinearLayout) activity.findViewById(R.id.ll_friend_action);
		final TextView label = (TextView) topLayout.getChildAt(0);
		if (((ArrayList<ContentItem>) activity.getImplemetationHolder_2().socialData.friendActions).size() > 0) {
			if (GlobalFlags.errorCode < ((ArrayList<ContentItem>) activity.getImplemetationHolder_2().socialData.friendActions).size() - 1) {
				GlobalFlags.errorCode++;
			} else {
				GlobalFlags.errorCode = 0;
			}
			ContentItem cItem = (ContentItem) ((ArrayList<ContentItem>) activity.getImplemetationHolder_2().socialData.friendActions).get(GlobalFlags.errorCode);
			label.setText(String.format(activity.getString(R.string.msg_friend_add_section), cItem.name, cItem.description));
			label.setId(GlobalFlags.errorCode);
			topLayout.setVisibility(View.VISIBLE);
		} else {
			topLayout.setVisibility(View.INVISIBLE);
		}
		activity.updateRobot();
	}
	
	@Override
	public final void onResume() {
		// Schedules the resume tasks (1 min delay, 3 min period) on top of the tasks from
		// onCreatedRoot; onPause cancels them.
		resumeRefreshTask = new NetworkPollTask(this, 1);
		refreshTimer.scheduleAtFixedRate(resumeRefreshTask, TimeUnit.MINUTES.toMillis(1), 3 * TimeUnit.MINUTES.toMillis(1));
		if (GlobalFlags.running) {
			resumeFriendTask = new NetworkPollTask(this, 0);
			friendTimer.scheduleAtFixedRate(resumeFriendTask, TimeUnit.MINUTES.toMillis(1), 3 * TimeUnit.MINUTES.toMillis(1));
		}
		getImplemetationHolder_2().mTts.setPitch(1.0F);
		getImplemetationHolder_2().mTts.setSpeechRate(1.0F);
		getImplemetationHolder_2().mTts.setPitch(3.0F);
		SharedPreferences storage = getSharedPreferences("CustPrefs", 0);
		int ttsVal = storage.getInt("tts", 1);
		// Final pitch is the tts preference plus 2, so the default 1 yields 3; mTts must be
		// non-null here.
		getImplemetationHolder_2().mTts.setPitch(ttsVal + 2);
		((ToggleButton) findViewById(R.id.btn_tts)).setChecked(GlobalFlags.debugFlag);
		// The friend polls above were scheduled with the previous running value; the reloaded
		// value counts only from the next resume.
		loadPreferences();
		super.onResume();
	}

	@Override
	public final void onWindowFocusChanged(boolean hasFocus) {
		updateRobot();
	}

	/**
	 * Ten keyword labels in display order, so at most ten keywords show.
	 */
	public final int[] keywordIds = new int[]{
			R.id.tv_keyword1, R.id.tv_keyword2,
			R.id.tv_keyword3, R.id.tv_keyword4,
			R.id.tv_keyword5, R.id.tv_keyword6,
			R.id.tv_keyword7, R.id.tv_keyword8,
			R.id.tv_keyword9, R.id.tv_keyword10
	};
	
	/**
	 * section sets pendingCount and picks retryLimit 6 when zero, 15 otherwise; friend, default
	 * true, sets running.
	 */
	public final void loadPreferences() {
		SharedPreferences preferences = getSharedPreferences("CustPrefs", 0);
		int val = preferences.getInt("section", 0);
		GlobalFlags.pendingCount = val;
		GlobalFlags.retryLimit = val == 0 ? 6 : 15;		
		boolean run = preferences.getBoolean("friend", true);
		GlobalFlags.running = run;
	}
}
