/*
 * Runs the main screen, where sections sit as SectionGrid pages inside a flipper, alongside
 * notifications, friend actions, weather and text-to-speech. On creation it sets the status light,
 * loads weather behind a loading dialog on a CancellableThread, schedules a one-shot PollingTask
 * and creates two timers. Each resume reloads preferences and TTS, schedules the refresh and
 * friend PollingTasks, registers the section receiver once and marks server-backed sections as
 * loading. Pause cancels those tasks but keeps the timers. Destroy cancels the timers, saves every
 * section as JSON under "sections" in CustPrefs and broadcasts STOP. Static helpers redraw
 * notifications, section controls, friend actions and remove sections, sharing state through
 * GlobalFlags.
 */
package com.galdador.newone.android;

import android.animation.LayoutTransition;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.z_2;

import app.account.UiTaskRunner;

import com.galdador.businessweek.reader.R;
import models.ContentItem;
import com.galdador.logger.Utils.Utils;

import app.socket.bridge.CancelTask;
import app.support.DbLock;
import app.reader.ActionClickListener2;
import app.reader.ItemClickHandler;
import app.reader.TabClickListener;
import app.content2.GlobalFlags;
import app.tasks.BackgroundTaskRegistry;
import app.tasks.BackgroundWorker2;
import app.tasks.ContentDatabaseAdaptor;
import app.tasks.LocationUpdateListener;
import app.tasks.MessageHandler;
import app.tasks.NoopTask;
import app.tasks.PlaceholderTask;
import app.tasks.PlaceholderTaskAlt;
import app.tasks.PollingTask;
import app.tasks.SectionDragListener;
import app.tasks.SectionGalleryAdapter;
import app.tasks.SectionGrid;
import app.tasks.SectionLongClickListener;
import app.tasks.SectionToggleListener;
import app.tasks.SectionView;
import app.tasks.TimeTask;
import tasks.ViewActionHandler;
import app.content2.CancellableThread;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public abstract class OneMan extends CustomLogin {

	public final String tag4="OneMan";

	/**
	 * This hash of the class object is written to GlobalFlags.currentIndex on each pause.
	 */
	public final int classId = OneMan.class.hashCode();
	public final OneMan self = this;
	public final z_2 sectionReceiver = new z_2(this, 2);
	/**
	 * This flag keeps registerReceiver from running again on later resumes.
	 */
	private boolean sectionReceiverRegistered;

	public static String preferencesName,sectionsKeyName,sectionsKeyPrefix;


	public CustomFlipper flipper;
	public SectionGalleryAdapter sectionAdapter;
	public PlaceholderTask sectionDropListener;
	public NoopTask sectionTouchListener;
	public PlaceholderTaskAlt sectionDragListener;

	public Uri pendingUri;
	public LayoutTransition layoutTransition = null;

	public final ViewActionHandler sectionAddHandler = new ViewActionHandler(this, 6);
	public final SectionLongClickListener sectionRemoveHandler = new SectionLongClickListener(this);
	public final SectionDragListener sectionReloadHandler = new SectionDragListener(this);
	public final MessageHandler sectionChangeHandler = new MessageHandler(this, 2);
	public final ItemClickHandler sectionSizeHandler = new ItemClickHandler(this, 1);
	public final DbLock sectionFactory = new DbLock(26);
	public final SectionToggleListener facebookHandler = new SectionToggleListener(this, 3);
	public final SectionToggleListener friendHandler = new SectionToggleListener(this, 0);
	public final SectionToggleListener notifyHandler = new SectionToggleListener(this, 1);
	public final ViewActionHandler refreshHandler = new ViewActionHandler(this, 0);
	public final SectionToggleListener ttsHandler = new SectionToggleListener(this, 2);
	public final ViewActionHandler editHandler = new ViewActionHandler(this, 1);
	public final ViewActionHandler pageHandler = new ViewActionHandler(this, 2);
	public final ViewActionHandler statusClickHandler = new ViewActionHandler(this, 3);
	public final MessageHandler gridHandler = new MessageHandler(this, 0);
	public final MessageHandler coverHandler = new MessageHandler(this, 1);

	public TimeTask notificationStore;
	public ContentDatabaseAdaptor sectionStore;
	public BackgroundWorker2 weatherStore;
	public ProgressDialog loadingDialog;
	public Timer refreshTimer;
	public Timer friendTimer;
	public PollingTask refreshTask;
	public PollingTask friendTask;
	public List items = new ArrayList();
	/**
	 * collectSections refills this list from the flipper's current views, and callers iterate it
	 * afterwards.
	 */
	public final ArrayList sections = new ArrayList();
	public int currentPage;
	public boolean sectionsLoaded,resuming;
	public CoverFlow coverFlow;
	public ViewSwitcher sectionSwitcher;

	/**
	 * Indexed by the STYLE value of a weather entry, so only 0 to 3 are valid. Any other value
	 * throws, and the catch in bindWeatherViews swallows it for that entry.
	 */
	public final int[] weatherIcons = new int[]{R.drawable.weather_a,R.drawable.weather_d,R.drawable.weather_b,R.drawable.weather_c};
	public JSONArray weatherData = null; 
	public final UiTaskRunner weatherLoader = new UiTaskRunner(this, 7);

	public OneMan() {
		// these instances are created but not kept
		new Vector();
		new LocationUpdateListener(this, 0);
		new ViewActionHandler(this, 4);
		new ViewActionHandler(this, 5);
	}

	/**
	 * Needs sectionStore to be set, as onCreatedRoot and loadWeather do. It sets the status light
	 * to light03 and opens the store. If notifies exist, it trims the list, shows it, clears
	 * socialData.notifyItems and has the store deliver every notify to CancelTask mode 21 along
	 * with the list container. Otherwise it clears the same data and hides the layout.
	 */
	public static void updateNotifications(OneMan oneMan){

		ImageView status_iv = (ImageView)oneMan.findViewById(R.id.iv_status);
		status_iv.setImageResource(R.drawable.light03);

		LinearLayout notificationLayout = (LinearLayout)oneMan.findViewById(R.id.ll_notification);
		LinearLayout notifyItems = (LinearLayout)oneMan.findViewById(R.id.ll_notify_items);
		oneMan.sectionStore.open();
		if (oneMan.sectionStore.hasNotifies()){ 

			// Always removes index 0 until one child is left, so the last child stays. For
			// example, with 4 children, 3 are removed.
			while(notifyItems.getChildCount()>1){ 
				notifyItems.removeViewAt(0);
			}
			notificationLayout.setVisibility(View.VISIBLE);

			
			oneMan.getImplemetationHolder_2().socialData.notifyItems.clear();
			oneMan.sectionStore.getAllNotifies(new CancelTask(21, oneMan, notifyItems));
		}else{
			oneMan.getImplemetationHolder_2().socialData.notifyItems.clear();
			while(notifyItems.getChildCount()>1){
				notifyItems.removeViewAt(0);
			}
			// INVISIBLE hides the layout but keeps its space.
			notificationLayout.setVisibility(View.INVISIBLE);
			
		}
	}

	@Override
	public final void onCreatedRoot(Bundle savedInstanceState) {

		super.onCreatedRoot(savedInstanceState);
		 
		// The layout is set first, because every findViewById below depends on it.
		setContentView(R.layout.one_man2);

		ImageView status_iv = (ImageView)this.findViewById(R.id.iv_status);
		int status=R.drawable.light02;
		// Uses light02 when a network is present and light03 without one. updateNotifications
		// later forces light03.
		status = Utils.hasNetwork()?R.drawable.light02: R.drawable.light03;
		status_iv.setImageResource(status);
		status_iv.setOnClickListener(statusClickHandler);

		getIntent().getStringExtra("areSectionsLoadedToLocal");
		// Sets sectionStore and shows the loading dialog, which onPause dismisses.
		loadWeather();  

		// A one-shot PollingTask mode 2 that runs after 1 ms on its own Timer.
		new Timer().schedule(new PollingTask(this, 2), 1);

		this.sectionStore = this.getImplemetationHolder_2().getDatabaseAdaptor();
		refreshTimer = new Timer();
		// These tasks are not scheduled here. onResume replaces them with new instances before
		// scheduling.
		refreshTask = new PollingTask(this, 1);

		friendTask = new PollingTask(this, 0);
		friendTimer = new Timer();


		flipper.requestFocus(); 
 
	}

	@Override
	public final void onResume() {

		// Must run first, because it sets GlobalFlags.running, which is read below to decide
		// whether friend polling starts.
		loadPreferences();
		setupTts();

		ToggleButton tg_tts = (ToggleButton)findViewById(R.id.btn_tts);
		// The labels are crossed: the checked state shows the "off" string, so the label names the
		// action a tap will take.
		tg_tts.setTextOn(getResources().getString(R.string.btn_tts_off));
		tg_tts.setTextOff(getResources().getString(R.string.btn_tts_on));
		tg_tts.setChecked(GlobalFlags.debugFlag);

		refreshTask = new PollingTask(this, 1);
		// A TimerTask can be scheduled only once, which is why a new PollingTask is built on each
		// resume. The first run comes after 120 s, then one every 300 s.
		refreshTimer.scheduleAtFixedRate(refreshTask, 120 * 1000, 300 * 1000);

		if (GlobalFlags.running ) {
			friendTask = new PollingTask(this, 0);
			// Runs only when the "friend" preference is true, first after 60 s and then every 60
			// s.
			friendTimer.scheduleAtFixedRate(friendTask, 60 * 1000, 60 * 1000);

		}

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.galdador.newone.android.SECTION_ADD");
		intentFilter.addAction("com.galdador.newone.android.SECTION_REMOVE");
		intentFilter.addAction("com.galdador.newone.android.SECTION_RELOAD");
		intentFilter.addAction("com.galdador.newone.android.SECTION_FACEBOOK");
		intentFilter.addAction("com.galdador.newone.android.SECTION_CHANGE");
		intentFilter.addAction("com.galdador.newone.android.SIZE_CHANGE");

		// Registered on the first resume only and unregistered in onDestroy, so broadcasts sent
		// while another screen is in front still reach it.
		if (!sectionReceiverRegistered) {
			this.registerReceiver(sectionReceiver, intentFilter);
			sectionReceiverRegistered = true;
		}

		// Refreshes the sections list from the flipper so the loop sees the current views.
		collectSections();

		for (SectionView section : (ArrayList<SectionView>)sections){ 
			// Sections with parentId 2 show progress and are added to BackgroundTaskRegistry.
			// onDestroy drains that registry.
			if(section.channel.parentId == 2){ 
				section.showProgress();
				BackgroundTaskRegistry.register(section);

			}
		} 

		resuming = false;


		super.onResume();
	}

	@Override
	public final void onActivityResult	(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public final void onDestroy(){

		this.unregisterReceiver(sectionReceiver);

		// onPause only cancels the tasks, so the timers are cancelled for good only here.
		refreshTimer.cancel();
		refreshTimer = null;
		friendTimer.cancel();
		friendTimer = null;
		if (notificationStore != null) notificationStore = null;

		// Runs and clears the registered tasks before the sections are cancelled and saved.
		BackgroundTaskRegistry.runAndClearTasks();
		collectSections();
		JSONArray jsonArray = new JSONArray();
		// Each section's loading is cancelled and its JSON is appended, in flipper page and child
		// order.
		for (SectionView section : (ArrayList<SectionView>)sections){
			section.cancelLoading();
			jsonArray.put(section.toJson());

		}
		sections.clear();
		flipper.removeAllViews();

		SharedPreferences sharedPrefs = getSharedPreferences("CustPrefs", Context.MODE_PRIVATE );
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putString("sections", jsonArray.toString());
		jsonArray.toString();
		// commit writes synchronously, so the saved sections are on disk before this screen is
		// torn down.
		editor.commit();

		
		if((this.getImplemetationHolder_2().mTts!=null)){
			this.getImplemetationHolder_2().mTts.stop();
		}

		if (sectionStore!=null){
			sectionStore = null;
		}
		// The STOP broadcast goes out after the state is saved and TTS has stopped.
		this.sendBroadcast(new Intent("com.galdador.newone.android.STOP"));
		super.onDestroy();
	}

	@Override
	public final void onPause(){
		GlobalFlags.currentIndex = this.classId;
		if((this.getImplemetationHolder_2().mTts!=null)){
			this.getImplemetationHolder_2().mTts.stop();
		}
		if(loadingDialog!=null){ 
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		// Cancelling a task stops its future runs. purge then drops cancelled tasks from the timer
		// queue, while the timer thread stays alive for the next onResume.
		if (refreshTask != null){ 
			refreshTask.cancel();

			refreshTask = null;
		} 

		refreshTimer.purge();
		if (friendTask != null){

			friendTask.cancel();

			friendTask = null;
		} 

		friendTimer.purge();
		super.onPause();

	}

	@Override
	public final void onWindowFocusChanged	(boolean hasFocus) { 
	}

	/**
	 * Rebuilds and returns the shared sections list itself, not a copy. It reads every flipper
	 * page as a SectionGrid and keeps each child except those whose channel.parentId is -1.
	 */
	public final ArrayList collectSections() {
		sections.clear();

		for (int i=0; i<flipper.getChildCount(); i++ ){
			SectionGrid T=((SectionGrid) flipper.getChildAt(i));

			// The loop count comes from getChildCount, but the items come from the children list.
			// The two must have the same length and order, or get(j) throws or picks the wrong
			// view.
			List sv = T.children;
			for (int j=0;j<T.getChildCount();j++ ){

				SectionView sectionView = ((SectionView)sv.get(j));  
				if(sectionView.channel.parentId==-1)
					continue;
				sections.add(sectionView);
			 
			}

		}
		return sections;
	}
 
	/**
	 * Reads CustPrefs into GlobalFlags and syncs the two mode toggles. The "friend" setting
	 * defaults to true, "section" to 0 and "section_mode" to 0.
	 */
	public final void loadPreferences(){

		SharedPreferences sharedPrefs = getSharedPreferences("CustPrefs", Context.MODE_PRIVATE );
		GlobalFlags.running = sharedPrefs.getBoolean("friend",true);

		GlobalFlags.pendingCount = sharedPrefs.getInt("section" , 0);
		// A stored "section" of 0 gives a retryLimit of 6; any other value, for example 3, gives
		// 15.
		GlobalFlags.retryLimit = GlobalFlags.pendingCount==0?6:15;

		ToggleButton tg_grid = (ToggleButton)findViewById(R.id.tg_section_grid);
		ToggleButton tg_cover = (ToggleButton)findViewById(R.id.tg_section_cover);
		GlobalFlags.lastCode = sharedPrefs.getInt("section_mode",0);

		// Mode 0 is grid. The checked toggle is disabled so the active mode cannot be toggled off
		// directly; the other toggle stays enabled to switch.
		if (GlobalFlags.lastCode==0){
			tg_grid.setChecked(true);
			tg_cover.setChecked(false);

			tg_grid.setEnabled(false);
			tg_cover.setEnabled(true);
		}else{
			tg_grid.setChecked(false);
			tg_cover.setChecked(true); 

			tg_grid.setEnabled(true);
			tg_cover.setEnabled(false);
		}

	}

	/**
	 * Only the last setPitch takes effect, and the speech rate stays at 1. The final pitch is the
	 * stored "tts" value plus 2; with no stored value that is 1 + 2 = 3.
	 */
	public final void setupTts(){

		this.getImplemetationHolder_2().mTts.setPitch(1f);
		this.getImplemetationHolder_2().mTts.setSpeechRate(1f); 

		 
		this.getImplemetationHolder_2().mTts.setPitch(3f);	
		 

		SharedPreferences sharedPrefs = getSharedPreferences("CustPrefs", Context.MODE_PRIVATE );
		int rate = sharedPrefs.getInt("tts", 1);
		 
		rate += 2;

		this.getImplemetationHolder_2().mTts.setPitch(rate);
	}
	/**
	 * Calls collectSections first so the delete-button loop sees current views. Grid mode
	 * (lastCode 0) shows the add, edit, refresh and page controls with switcher child 0. Cover
	 * mode hides them, hides every section's delete button, shows child 1 and refreshes the
	 * adapter.
	 */
	public static void updateSectionControls(OneMan oneMan) {

		ImageButton btn_add = (ImageButton)oneMan.findViewById(R.id.btn_section_add);
		ToggleButton tg_edit = (ToggleButton)oneMan.findViewById(R.id.tg_section_edit);
		ImageButton btn_refresh = (ImageButton)oneMan.findViewById(R.id.btn_refresh);
		RadioGroup rg_pages = (RadioGroup)oneMan.findViewById(R.id.rg_pages);

		oneMan.collectSections();

		if (GlobalFlags.lastCode == 0){

			btn_add.setVisibility(View.VISIBLE);
			tg_edit.setVisibility(View.VISIBLE);
			btn_refresh.setVisibility(View.VISIBLE);
			oneMan.sectionSwitcher.setDisplayedChild(0);
			rg_pages.setVisibility(View.VISIBLE);
		}else{

			btn_add.setVisibility(View.INVISIBLE);
			tg_edit.setVisibility(View.INVISIBLE);
			btn_refresh.setVisibility(View.INVISIBLE);

			for (SectionView view :(ArrayList<SectionView>)oneMan.sections){
				view.setDeleteVisible(false);
			}
			oneMan.sectionSwitcher.setDisplayedChild(1);
			rg_pages.setVisibility(View.INVISIBLE);
			oneMan.sectionAdapter.notifyDataSetChanged();
		}

	}
	/**
	 * Needs the ll_friend_action layout to have a TextView as its first child. Any stored
	 * errorCode of size - 1 or more, including one left over from a longer list, wraps to 0.
	 */
	public static void updateFriendAction(OneMan oneMan)
	{
		LinearLayout friendAction = (LinearLayout)oneMan.findViewById(R.id.ll_friend_action);
		TextView tv_friendAction = (TextView)friendAction.getChildAt(0);

		if (oneMan.getImplemetationHolder_2().socialData.friendActions.size()>0){
			// Cycles errorCode through the friend action indices; with 3 actions it goes 0, 1, 2,
			// 0. The label shows that action, and the index is stored as the text view's id.
			if (GlobalFlags.errorCode<oneMan.getImplemetationHolder_2().socialData.friendActions.size() - 1){	
				GlobalFlags.errorCode += 1;
			}else{
				GlobalFlags.errorCode = 0;
			}
			ContentItem item = (ContentItem) oneMan.getImplemetationHolder_2().socialData.friendActions.get(GlobalFlags.errorCode);
			// The string is formatted with the action's name and then its description.
			tv_friendAction.setText(String.format(oneMan.getString(R.string.msg_friend_add_section), item.name, item.description));
			tv_friendAction.setId(GlobalFlags.errorCode);
			friendAction.setVisibility(View.VISIBLE);
		}else{
			// With no friend actions the bar is hidden but keeps its space.
			friendAction.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Removes only the first section whose channel position equals key and whose parentId is 2,
	 * then returns. If that page is left with exactly GlobalFlags.retryLimit children, the whole
	 * page is removed and the flipper scrolls back one page, or to page 0. For example, with a
	 * limit of 6, a page going from 7 to 6 children is dropped. If nothing matches, nothing
	 * changes.
	 */
	public static void removeSectionView(OneMan oneMan,int key)
	{
		for (int i=0; i<oneMan.flipper.getChildCount();i++){
			ViewGroup v = (ViewGroup) oneMan.flipper.getChildAt(i);
			for (int j=0;j<v.getChildCount();j++){
				SectionView view = (SectionView)v.getChildAt(j);
				if(view.channel.position == key && view.channel.parentId == 2){
					v.removeView(view);
					if (v.getChildCount() == GlobalFlags.retryLimit){
						oneMan.flipper.removeViewAt(i);
						if(i==0)
							oneMan.flipper.scrollToPage(0);
						else
							oneMan.flipper.scrollToPage(i-1);

						oneMan.flipper.getChildCount();
					}
					oneMan.sectionAdapter.notifyDataSetChanged();
					return;
				}
			}
		}

	}

	/**
	 * Sets sectionStore before anything uses it, shows a cancelable dialog and runs weatherLoader
	 * off the UI thread.
	 */
	public final void loadWeather(){

		sectionStore = this.getImplemetationHolder_2().getDatabaseAdaptor();

		loadingDialog = new ProgressDialog(self);
		loadingDialog.setMessage("loading...");
		loadingDialog.setCancelable(true);
		loadingDialog.show();

		new CancellableThread( weatherLoader ).start();

	}

	/**
	 * Fills the current-weather header and up to seven day rows from weatherData. The panel
	 * listeners are wired before the null check, so they are set even with no data. Each entry
	 * gives a 1-based WEEK, a STYLE icon index and a TEMP string.
	 */
	public final void bindWeatherViews(){
		final int[] icons = weatherIcons;

		TextView tempView = (TextView)this.findViewById(R.id.tv_tempture);
		ImageView imgView = (ImageView)this.findViewById(R.id.iv_weather);
		final Panel weatherPanel = (Panel) this.findViewById(R.id.weatherPanel);
		LinearLayout weatherLayout= (LinearLayout)this.findViewById(R.id.ll_weather);		 
		Button panelHandle = (Button) weatherPanel.findViewById(R.id.panelHandle);

		weatherLayout.setOnClickListener( new ActionClickListener2( 4, this, panelHandle));
		weatherPanel.toggleListener = new CancelTask(20, this, panelHandle);
		weatherPanel.setOnClickListener(new TabClickListener(2));

		TextView[] dateViews = new TextView[]{ 
				(TextView)findViewById(R.id.tv_date1),(TextView)findViewById(R.id.tv_date2),
				(TextView)findViewById(R.id.tv_date3),
				(TextView)findViewById(R.id.tv_date4),
				(TextView)findViewById(R.id.tv_date5),
				(TextView)findViewById(R.id.tv_date6),
				(TextView)findViewById(R.id.tv_date7)
		};

		TextView[] temperatureViews = new TextView[]{ 
				(TextView)findViewById(R.id.tv_temparature1),
				(TextView)findViewById(R.id.tv_temparature2),
				(TextView)findViewById(R.id.tv_temparature3), 
				(TextView)findViewById(R.id.tv_temparature4),
				(TextView)findViewById(R.id.tv_temparature5),
				(TextView)findViewById(R.id.tv_temparature6),
				(TextView)findViewById(R.id.tv_temparature7),
		};

		ImageView[] imgviews = new ImageView[]{ 
				(ImageView)findViewById(R.id.img_weather1),
				(ImageView)findViewById(R.id.img_weather2),
				(ImageView)findViewById(R.id.img_weather3), 
				(ImageView)findViewById(R.id.img_weather4),
				(ImageView)findViewById(R.id.img_weather5),
				(ImageView)findViewById(R.id.img_weather6),
				(ImageView)findViewById(R.id.img_weather7)
		};

		final String[] weeks = this.getResources().getStringArray(R.array.weeks); 

		// Returns with every row left as laid out when no data has arrived.
		if (weatherData==null) return;
		JSONObject jsonObject ;
		for (int i=0;i<weatherData.length();i++){

			try {

				jsonObject = weatherData.getJSONObject(i);

				int day = Integer.parseInt( jsonObject.getString("WEEK"));
				// WEEK is 1-based, so WEEK 1 maps to weeks[0].
				dateViews[i].setText(weeks[day-1]);

				int weatherStyle = Integer.parseInt(jsonObject.getString("STYLE"));		 
				imgviews[i].setImageResource(icons[weatherStyle]);

				temperatureViews[i].setText( jsonObject.getString("TEMP")+"°C");	  

				// update weather

				tempView.setText(weatherData.getJSONObject(0).getString("TEMP")+"°C");

				int style = Integer.parseInt(weatherData.getJSONObject(0).getString("STYLE"));

				imgView.setImageResource(icons[style]);
			} catch (Exception e) {
			} 
		}
		// Hides the parents of unused rows. For example, 5 entries hide rows 6 and 7 (indexes 5
		// and 6); 7 or more entries hide none.
		for (int i=weatherData.length();i<7;i++){

			((View) dateViews[i].getParent()).setVisibility(View.GONE);
				
		} 

	}

}
