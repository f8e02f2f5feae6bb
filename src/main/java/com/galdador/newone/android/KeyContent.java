/*
 * Base activity screen that lists up to ten content items for one keyword and keeps its robot,
 * invitation and friend-action views current. A first creation starts a ContentCacheTask with
 * dataListener on a CancellableThread when a network is reported. A recreation after a
 * configuration change instead rebuilds items from JSON in the retained Bundle and calls
 * populateBlocks directly. PeriodicTask jobs scheduled at creation live until onDestroy cancels
 * both timers, and those added in onResume live until onPause cancels them. updateRobot and
 * updateNotifications rely on store, which onCreatedRoot assigns.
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
import app.tasks.ContentCacheTask;
import app.tasks.ContentDatabaseAdaptor;
import app.tasks.KeyContentClickListener;
import app.tasks.KeyContentHandler;
import app.tasks.PeriodicTask;
import app.tasks.TaskRunnable;
import app.tasks.TtsToggleListener;

import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.Utils;

import app.content2.CancellableThread;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import models.ContentItem;

@SuppressLint("NewApi")
public abstract class KeyContent extends CustomLogin {
	public final String logTag = "KeyContent";
	public final int typeHash = KeyContent.class.hashCode();
	/** The keyword of the page; it is the text read aloud. */
	public String title;
	/**
	 * refreshTimer carries the PeriodicTask(this, 1) jobs and friendTimer the PeriodicTask(this,
	 * 0) jobs; both exist from onCreatedRoot until onDestroy nulls them, so onPause and onResume
	 * assume they are non-null.
	 */
	public Timer friendTimer, refreshTimer;
	/**
	 * Held so onPause can cancel them; resumeFriendTask stays null if GlobalFlags.running was
	 * false at resume.
	 */
	private PeriodicTask resumeRefreshTask, resumeFriendTask;
	public KeyContent content;
	public ProgressDialog progressDialog;
	public ContentDatabaseAdaptor store;
	public final KeyContentClickListener itemClickListener = new KeyContentClickListener(this, 1);

	// these listeners are built but never kept
	{
		new KeyContentClickListener(this, 2);
		new KeyContentClickListener(this, 3);
	}
	public ContentCacheTask cacheTask;

	public final KeyContentHandler secondaryListener = new KeyContentHandler(this, 1);
	/**
	 * Given to the initial ContentCacheTask and to every TaskRunnable that startFetch starts.
	 */
	public final KeyContentHandler dataListener = new KeyContentHandler(this, 0);
	@Override
	public final void onCreatedRoot(Bundle savedInstanceState) {
		super.onCreatedRoot(savedInstanceState);
		setContentView(R.layout.keycontent);
		content = this;
		store = getImplemetationHolder_2().getDatabaseAdaptor();
		// Non-null when the previous instance retained a Bundle across a configuration change;
		// that path restores title and items and starts no load.
		Bundle bnd = (Bundle) getLastNonConfigurationInstance();
		if (bnd == null) {
			// The launching Intent must carry extras holding KEYWORD.
			String master = getIntent().getExtras().getString("KEYWORD");
			title = master;
			// Offline, no dialog or load starts and populateBlocks is not called, so the blocks
			// keep their layout state.
			if (Utils.hasNetwork()) {
				progressDialog = new ProgressDialog(this);
				progressDialog.setTitle(R.string.msg_data_loading);
				progressDialog.setCancelable(true);
				progressDialog.setOnCancelListener(new ActivityCancelListener(this, 2));
				progressDialog.show();
				cacheTask = new ContentCacheTask(this, dataListener, master);
				CancellableThread actionTask = new CancellableThread(cacheTask);
				actionTask.start();
			}
		} else {
			String master = bnd.getString("KEYWORD");
			title = master;
			String jsonData = bnd.getString("DATA");
			items.clear();
			try {
				// DATA must be a JSON array of objects each holding ID, TITLE, DATE and SOURCE; a
				// parse error is only logged, populateBlocks is skipped, and items keeps the
				// entries read before the error.
				JSONArray mainArray = new JSONArray(jsonData);
				for (int i = 0; i < mainArray.length(); i++) {
					JSONObject destObject = mainArray.getJSONObject(i);
					Map<String, String> map = new HashMap<String, String>();
					map.put("ID", destObject.getString("ID"));
					map.put("TITLE", destObject.getString("TITLE"));
					map.put("DATE", destObject.getString("DATE"));
					map.put("SOURCE", destObject.getString("SOURCE"));
					items.add(map);
				}
				populateBlocks();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		robotAnimation = (AnimationDrawable) ((ImageView) findViewById(R.id.robotview)).getBackground();
		((ImageView) findViewById(R.id.robotview)).setOnClickListener(new KeyContentClickListener(this, 0));
		ToggleButton tgl = (ToggleButton) findViewById(R.id.btn_tts);
		tgl.setOnCheckedChangeListener(new TtsToggleListener(this, tgl, 0));

		refreshTimer = new Timer();
		// First run 10 000 ms after creation, then every 5 × 60 000 = 300 000 ms.
		refreshTimer.scheduleAtFixedRate(new PeriodicTask(this, 1), TimeUnit.SECONDS.toMillis(10), 5 * TimeUnit.MINUTES.toMillis(1));
		friendTimer = new Timer();
		// GlobalFlags.running is read as it stands; loadPreferences in onResume refreshes it
		// later, which affects only the resume task, not this one.
		if (GlobalFlags.running) {
			friendTimer.scheduleAtFixedRate(new PeriodicTask(this, 0), TimeUnit.SECONDS.toMillis(10), 5 * TimeUnit.MINUTES.toMillis(1));
		}
		if (GlobalFlags.debugFlag) {
			tgl.setChecked(true);
		}
	}

	@Override
	public final void onDestroy() {
		store = null;
		// Timer.cancel discards every task still scheduled, creation and resume ones alike, and
		// ends the timer thread; a cancelled Timer accepts no new tasks, so the field is nulled.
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
		// The tasks added in onResume are cancelled here; the tasks from onCreatedRoot keep
		// running while paused.
		if (resumeRefreshTask != null) {
			resumeRefreshTask.cancel();
			resumeRefreshTask = null;
		}
		if (resumeFriendTask != null) {
			resumeFriendTask.cancel();
			resumeFriendTask = null;
		}
		// purge removes the just-cancelled tasks from each timer queue now rather than when they
		// would next fall due.
		refreshTimer.purge();
		friendTimer.purge();
		if (getImplemetationHolder_2().mTts != null) {
			getImplemetationHolder_2().mTts.stop();
		}
		super.onPause();
	}

	/**
	 * Robot state last shown: 1 idle, 2 invitation pending, 4 friend actions present; updateRobot
	 * compares against it before reloading the drawable.
	 */
	public int robotState = 1;
	public AnimationDrawable robotAnimation;

	/**
	 * Invitations win: a pending one gives state 2 even with friend actions present, no invitation
	 * plus any friend action gives 4, and otherwise the state is 1. The drawable is reloaded only
	 * on a state change or when no animation is held, but start runs on every call. The finally
	 * block closes the store whether this method returns or throws.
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

	/**
	 * With invitations pending it strips the message rows, shows the panel, clears notifyItems and
	 * has the store load invitations through a CancelTask (code 18) given messageLayout; otherwise
	 * it clears notifyItems and hides the panel. The loops remove index 0 while more than one
	 * child remains, so of four children only the original last one stays.
	 */
	public static void updateNotifications(final KeyContent activity) {
		LinearLayout notifyLayout = (LinearLayout) activity.findViewById(R.id.ll_notification);
		LinearLayout messageLayout = (LinearLayout) activity.findViewById(R.id.ll_notify_items);
		activity.store.open();
		if (activity.store.hasInvitations()) {
			while (messageLayout.getChildCount() > 1) {
				messageLayout.removeViewAt(0);
			}
			notifyLayout.setVisibility(View.VISIBLE);
			((ArrayList) activity.getImplemetationHolder_2().socialData.notifyItems).clear();
			activity.store.loadInvitations(new CancelTask(18, activity, messageLayout));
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

	public static void startFetch(KeyContent content) {
		if (Utils.hasNetwork()) {
			TaskRunnable myRunnable = new TaskRunnable(content.dataListener);
			final CancellableThread fetchThread = new CancellableThread(myRunnable);
			fetchThread.start();
		}
	}

	/**
	 * Steps the shared GlobalFlags.errorCode through friendActions and shows that entry. With
	 * three actions, 0 becomes 1, while 2 fails 2 < 3 - 1 and wraps to 0, as does any larger
	 * leftover index. Starting from 0, the first entry shown is index 1. The label's view id is
	 * set to the shown index.
	 */
	public static void cycleFriendAction(KeyContent content) {
		final LinearLayout topLayout = (LinearLayout) content.findViewById(R.id.ll_friend_action);
		final TextView label = (TextView) topLayout.getChildAt(0);
		if (((ArrayList<ContentItem>) content.getImplemetationHolder_2().socialData.friendActions).size() > 0) {
			if (GlobalFlags.errorCode < ((ArrayList<ContentItem>) content.getImplemetationHolder_2().socialData.friendActions).size() - 1) {
				GlobalFlags.errorCode++;
			} else {
				GlobalFlags.errorCode = 0;
			}
			ContentItem cItem = (ContentItem) ((ArrayList<ContentItem>) content.getImplemetationHolder_2().socialData.friendActions).get(GlobalFlags.errorCode);
			label.setText(String.format(content.getString(R.string.msg_friend_add_section), cItem.name, cItem.description));
			label.setId(GlobalFlags.errorCode);
			topLayout.setVisibility(View.VISIBLE);
		} else {
			topLayout.setVisibility(View.INVISIBLE);
		}
		content.updateRobot();
	}

	@Override
	public final void onResume() {
		// Schedules the resume tasks (first run after 1 min, then every 3 min, 180000 ms) on top of
		// the 5 min tasks from onCreatedRoot; onPause cancels them.
		resumeRefreshTask = new PeriodicTask(this, 1);
		refreshTimer.scheduleAtFixedRate(resumeRefreshTask, TimeUnit.MINUTES.toMillis(1), 3 * TimeUnit.MINUTES.toMillis(1));
		if (GlobalFlags.running) {
			resumeFriendTask = new PeriodicTask(this, 0);
			friendTimer.scheduleAtFixedRate(resumeFriendTask, TimeUnit.MINUTES.toMillis(1), 3 * TimeUnit.MINUTES.toMillis(1));
		}
		getImplemetationHolder_2().mTts.setPitch(1.0F);
		getImplemetationHolder_2().mTts.setSpeechRate(1.0F);
		getImplemetationHolder_2().mTts.setPitch(3.0F);
		SharedPreferences storage = getSharedPreferences("CustPrefs", 0);
		int ttsVal = storage.getInt("tts", 1);
		// Overrides the pitches set above with the tts preference plus 2, so the default 1 gives
		// 3; mTts must be non-null here.
		getImplemetationHolder_2().mTts.setPitch(ttsVal + 2);
		((ToggleButton) findViewById(R.id.btn_tts)).setChecked(GlobalFlags.debugFlag);
		// Runs after the friend-task check above, so a changed friend preference applies only from
		// the next resume.
		loadPreferences();
		super.onResume();
	}

	@Override
	public final void onWindowFocusChanged(boolean hasFocus) {
		updateRobot();
	}

	public final ArrayList<Map<String, String>> items = new ArrayList<Map<String, String>>();
	public final int[] blockIds = new int[]{
			R.id.ll_block_1, R.id.ll_block_2,
			R.id.ll_block_3, R.id.ll_block_4,
			R.id.ll_block_5, R.id.ll_block_6,
			R.id.ll_block_7, R.id.ll_block_8,
			R.id.ll_block_9, R.id.ll_block_10,
	};

	/**
	 * Block i shows item i when that item exists and is hidden otherwise: with three items, blocks
	 * 1 to 3 show and 4 to 10 go INVISIBLE. A block lacking a title, date or source view skips
	 * that field.
	 */
	public final void populateBlocks() {
		int i = 0;
		for (i = 0; i < blockIds.length; i++) {
			LinearLayout block = (LinearLayout) findViewById(blockIds[i]);
			if (i < items.size()) {
				TextView ttl = (TextView) block.findViewById(R.id.tv_title);
				if (ttl != null) {
					ttl.setText(items.get(i).get("TITLE"));
				}
				TextView dte = (TextView) block.findViewById(R.id.tv_date);
				if (dte != null) {
					String value = items.get(i).get("DATE");
					DateFormat originalFormat = new SimpleDateFormat("yyyy-mm-dd");
					String dstr = "";
					// DATE is parsed and re-formatted with one pattern; on a parse failure the
					// error is logged and the date shows empty.
					try {
						dstr = originalFormat.format(originalFormat.parse(value)).toString();
					} catch (Exception e) {
						e.printStackTrace();
					}
					dte.setText(dstr);
				}
				TextView src = (TextView) block.findViewById(R.id.tv_source);
				if (src != null) {
					src.setText(items.get(i).get("SOURCE"));
				}
				block.setTag(items.get(i).get("ID"));
				block.setVisibility(View.VISIBLE);
				block.setOnClickListener(itemClickListener);
			} else {
				block.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	/**
	 * Copies CustPrefs into GlobalFlags: section goes to pendingCount and sets retryLimit to 6 for
	 * 0 and to 15 for any other value; friend, default true, sets running, which gates the friend
	 * tasks.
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
