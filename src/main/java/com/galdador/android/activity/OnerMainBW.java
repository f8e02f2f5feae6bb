/*
 * Main reading screen: it hosts the content and menu fragments, routes taps on the five tabs, and
 * opens the pages that launch or new intents ask for. Tab taps go through onClickEvent, which
 * debounces them and calls switchFragment or callPurchasePage. updateSelectedTab then moves the
 * highlight and records it in selectedTabId. Tab, intent and content-page swaps go through
 * switchFragment, which can unwind the back stack to the home entry before adding. The create*
 * factory methods let a subclass change which fragment classes are built. Pending ROEvent objects
 * survive a state save as JSON strings in the bundle.
 */
package com.galdador.android.activity;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.media.a_2;
import android.support.v4.media.f_2;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.dialog.BackStackListener;
import app.dialog.ClickHandler;
import app.dialog.ContentLoadTask;
import app.tasks.DismissDialogClickListener;
import app.dialog.DialogClickHandler;

import com.galdador.baseObjects.RootSlidingActivity;
import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.Utils;
import com.facebook.UiLifecycleHelper;
import com.libs.dataBase.ContentListCallback;

import app.reader.AboutUsFragment;
import app.reader.FacebookCallback;
import app.reader.HomeFragment;
import app.reader.BookmarkFragment;
import app.reader.PurchaseFragment;
import app.reader.ReaderFragment;
import app.reader.SearchFragment;
import app.reader.SettingsFragment;

import app.articles.ReaderApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import app.facebook.LifeCycleHolder;

import app.content2.BaseSpeechFragment;

import app.account.BaseMemberFragment;

import com.slidingmenu.lib.SlidingMenuController;

import com.slidingmenu.lib.app.SlidingActionBarHelper;

import org.apache.commons.lang.StringUtils;
import org.pribeno.rodata.ROContent;
import org.pribeno.rodata.ROEvent;

import app.tasks.TaskRunnable;

import app.contents.DispatchTask;

import app.ui.BaseContentManager;

import app.content.ArticleFragment;

import app.content2.CancellableThread;

import config.ConfigStore;

/**
 * Marked for the Honeycomb API level so lint accepts the framework ActionBar calls made below.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class OnerMainBW extends RootSlidingActivity{
	
    public static final int DEFAULT_SELECTION = 0;
    public final LifeCycleHolder lifeCycleHolder;
    /**
     * View id of the highlighted tab, or null before the first selection; onClickEvent compares
     * tapped ids with it so re-tapping the current tab does not reopen its page.
     */
    public Integer selectedTabId;
    /**
     * Time in milliseconds of the last accepted tab tap; 0 means none yet, so the first tap is
     * always accepted.
     */
    public long lastClickTime;
    /**
     * Time of the last refresh that ran; refreshFragments ignores calls within 1000 ms of it, and
     * 0 lets the first call through.
     */
    public long lastRefreshTime;
    /**
     * Set at construction and replaced each time loadContentByToken starts a load; the same Date
     * object is handed to that load's task.
     */
    public Date lastLoadTime;

    /**
     * The lifecycle holder is registered while the object is constructed, before any lifecycle
     * callback, and onActivityResult later reads it from lifeCycleHolder. It holds the activity
     * through a weak reference, which does not keep the activity from being collected.
     */
    public OnerMainBW() {
        LifeCycleHolder holder = new LifeCycleHolder();
        holder.activityRef = new WeakReference<>(this);
        Utils.registerLifeCycle(holder);
        lifeCycleHolder = holder;
        lastClickTime = 0L;
        lastRefreshTime = 0L;
        lastLoadTime = new Date();
    }
	
    @Override
    public void onCreatedRoot(Bundle savedInstanceState) {
    	super.onCreatedRoot(savedInstanceState);
    	
    	// The content layout must be in place before the fragment transactions below target
    	// R.id.menu and the back stack listener starts reacting.
    	setContentView(R.layout.frame_content);
    	
        FragmentManager fm = getSupportFragmentManager();
        
        // Registered once per creation; the listener is given this activity so it can react
        // whenever the back stack changes.
        fm.addOnBackStackChangedListener( new BackStackListener(this) );
		
		// main menu
        setBehindContentView(getLayoutInflater().inflate(R.layout.frame_menu, null));
        
        // The tabs live in the menu layout set just above, so binding has to follow
        // setBehindContentView; bindTabClick skips any id that the layout does not contain.
        bindTabClick(R.id.tv_home);
        bindTabClick(R.id.tv_bookmark);
        bindTabClick(R.id.tv_search);
        bindTabClick(R.id.tv_purchase);
        bindTabClick(R.id.tv_more);
        
        // When a sliding helper exists, it must not have been created yet, or this throws;
        // otherwise its sliding action bar is switched off.
        if (getSlidingHelper() != null) {
        	SlidingActionBarHelper helper = getSlidingHelper();
        	if (helper.created) {
        		throw new IllegalStateException("enableSlidingActionBar must be called in onCreate.");
        	}
        	helper.slidingActionBarEnabled = false;
        }

    	// Highlights home on every creation; prev is null, so only a tab already held in
    	// selectedTabId would be cleared.
    	updateSelectedTab(null, R.id.tv_home);
    	
        // Pending events saved in onSaveInstanceState as JSON strings are turned back into ROEvent
        // objects and added to the shared pending list when that list is empty. A missing key, or
        // a list that still holds its events, is left untouched.
        if(savedInstanceState!=null)
        {
            ArrayList<String> savedEventList = savedInstanceState.getStringArrayList("savedEventList");
            if (savedEventList != null && ROEvent.getPendingEvents().isEmpty()) {
                for (String savedEvent:savedEventList) {
                    ROEvent.getPendingEvents().add((ROEvent) Utils.fromJson(savedEvent,ROEvent.class,true));
                }
            }
        }

        // home as default
    	if(savedInstanceState == null){
	    	// Only on a fresh start: on a restore, the fragment manager rebuilds the saved
	    	// fragments itself, and adding home and settings again would duplicate them.
	    	switchFragment(createHomeFragment(), HomeFragment.class.getName(), true);
			
	    	FragmentTransaction ft = fm.beginTransaction();
	    	
	    	// The menu pane always gets a new settings fragment. commitAllowingStateLoss avoids
	    	// the exception a plain commit throws after state is saved, and the commit is skipped
	    	// while the activity is finishing.
	    	ft.replace(R.id.menu, createSettingsFragment(), "SettingsFragment");
	    	if (!isFinishing() ){
	    		ft.commitAllowingStateLoss();
	    	}
    	}
                
        // Runs on every creation, including restores, so extras in the launch intent are acted on.
        execExternalAppIntentAction();
    }
    

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onPause(){
    	super.onPause();
    }
    
    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    	
        // Pairs with the restore in onCreatedRoot: each pending event becomes one JSON string
        // under "savedEventList", and an empty list is still written, so the key is present after
        // any save.
        List<ROEvent> pevents = ROEvent.getPendingEvents();
        ArrayList<String> savedEventList = new ArrayList<String>();
        for (ROEvent event:pevents) {
        	savedEventList.add(Utils.toJson(event, true));
        }
        outState.putStringArrayList("savedEventList", savedEventList);
    }
    
    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }
    
	@Override
	public final void onNewIntent(Intent intent) {
		// setIntent has to come first because execExternalAppIntentAction reads getIntent; without
		// it the old launch intent would be handled again.
		setIntent(intent);
		execExternalAppIntentAction();
		
		super.onNewIntent(intent);
	}
	
	@Override
	public final void execExternalAppIntentAction() {
		// The parent's handling runs first, with the root view's context, before this class reads
		// the extras.
		Context context = getRootView().getContext();
		super.execExternalAppIntentAction(new a_2(this
				, context));
		
	    Intent intent = getIntent();
	    // Nothing happens without extras. "targetFrame" picks which keys are read: "purchase"
	    // opens the purchase page, "channel" reads SECTIONID as the book id, and "article" reads
	    // CONTENTID as the article id. For example, targetFrame "article" with CONTENTID "A1"
	    // leaves bookId null and articleId "A1".
	    if (intent.getExtras() != null) {
	    	
	    	String bookId = null;
	    	String articleId = null;

	    	if("purchase".equals(intent.getExtras().getString("targetFrame"))){
	    		callPurchasePage();
	    		
	    	}else if("channel".equals(intent.getExtras().getString("targetFrame"))){
	    		
	    		if (intent.getExtras().getString("SECTIONID") != null) {
	    			bookId = intent.getExtras().getString("SECTIONID");
	    		}
		    		
	    	}else if("article".equals(intent.getExtras().getString("targetFrame"))){
	    		
	    		if (intent.getExtras().getString("CONTENTID") != null) {
	    			articleId = intent.getExtras().getString("CONTENTID");
	    		}

	    	}else{
		    			
			    // With no known targetFrame, the older BookID and ArticleID keys are read, and
			    // both can be set from one intent, so both dispatches below may run.
			    if (intent.getExtras().getString("BookID") != null) {
			    	bookId = intent.getExtras().getString("BookID");
			    }
		    
			    if (intent.getExtras().getString("ArticleID") != null) {
			    	articleId = intent.getExtras().getString("ArticleID");
			    }
	    	}
		    

		    if (bookId != null) {
		    	
		    	// The book dispatch is posted to the root view to run 150 ms later rather than run
		    	// at once.
		    	DispatchTask t = new DispatchTask(4, this, bookId, false);
	    	
		    	getRootView().postDelayed(t, 150);
		    }
		    if (articleId != null) {
		    	
		    	showProgressDialog("載入中", true, true);
		    	
		    	// An empty article id only prints a log line and starts no load.
		    	if (TextUtils.isEmpty(articleId)) {
		    		
		    		System.out.println("目前 content id =null    ");
		    		
		    	} else {
		    		
		    		System.out.println("目前 content id:  " + articleId);
		    		(new CancellableThread(new ContentLoadTask(this, articleId, 0))).start();
		    	}
		    	
		    }
	    }
	}
	
	   
	/**
	 * Handles the tab taps wired by bindTabClick.
	 */
	public void onClickEvent(View v) {
        long time = System.currentTimeMillis();     // 取出系統目前的時間

        // ignore taps that come within 300 ms of the previous one
        if(lastClickTime==0 || time - lastClickTime > 299)
        {
    		int id = v.getId();
 
    		// A tap on the tab already selected switches nothing, except tv_more, which toggles
    		// the menu on every accepted tap.
    		if(id == R.id.tv_home && (selectedTabId==null || id!=selectedTabId)){
    			switchFragment(createHomeFragment(), HomeFragment.class.getName(), true);
    			
    		}else if(id == R.id.tv_bookmark && (selectedTabId==null || id!=selectedTabId)){
    			BookmarkFragment f = createBookmarkFragment();
    			// The bookmark page's static forceLogIn is reset to 0 before each switch to it.
    			BookmarkFragment.forceLogIn = 0;
                switchFragment(f, BookmarkFragment.class.getName(), true);
    			
    		}else if(id == R.id.tv_search && (selectedTabId==null || id!=selectedTabId)){
    			switchFragment(createSearchFragment(), SearchFragment.class.getName(), true);
    			
    		}else if(id == R.id.tv_purchase && (selectedTabId==null || id!=selectedTabId)){
    			callPurchasePage();
    			
    		}else if(id == R.id.tv_more){
    			toggleMoreMenu();
    			
    		}
    		
    		// The highlight moves to the tapped view even for tv_more or a re-tapped tab, and only
    		// accepted taps update lastClickTime.
    		updateSelectedTab(selectedTabId, v.getId());
            lastClickTime = time;
        }
	}
	
	
	
    /**
     * Routes a tab's clicks to onClickEvent; an id not found in the current layout is skipped
     * silently.
     */
    public final void bindTabClick(int id) {
        TextView tv = (TextView)findViewById(id);
        if (tv != null) {
        	tv.setOnClickListener(new View.OnClickListener() {
      			@Override
      			public void onClick(View v) {
      				onClickEvent(v);
      			}
      		});
        }
    }

    
    /**
     * Clears the highlight on prev and on the stored selectedTabId, then sets it on next and
     * stores next. For example, prev tv_home and next tv_search leave only tv_search selected. A
     * null next clears both and leaves selectedTabId null.
     */
    public final void updateSelectedTab(Integer prev, Integer next) {
		View tvTarget;
		
		tvTarget = null;
		if (prev != null) 
			tvTarget = findViewById(prev);
		if (tvTarget != null) tvTarget.setSelected(false);

		tvTarget = null;
		if (selectedTabId != null) 
	    	tvTarget = findViewById(selectedTabId);
	    
		if (tvTarget != null) tvTarget.setSelected(false);

		tvTarget = null;
		if (next != null) 
			tvTarget = findViewById(next);
		if (tvTarget != null) tvTarget.setSelected(true);
	    
		selectedTabId = next;
	}

	// Styles the custom action bar title and the tab bar for day or night reading mode
	/** The name the fragments call applyActionBarStyle by. */
	public final void applyThemeAndTitle(String title, Boolean followReadMode) {
		applyActionBarStyle(title, followReadMode);
	}

	public final void applyActionBarStyle(String title, Boolean followReadMode) {
		// followReadMode is unboxed, so it must not be null. The "read_mode" preference holds a
		// string resource id as decimal text; an empty value means day mode, and text that is not
		// a number makes Integer.parseInt throw.
		boolean nightMode = followReadMode
				&& !TextUtils.isEmpty(Utils.getPrefValue("read_mode"))
				&& R.string.read_mode_night == Integer.parseInt(Utils.getPrefValue("read_mode"));
		
		TableLayout settingsTable = (TableLayout) findViewById(R.id.tl_main_settings);
		ArrayList<TextView> tabs = new ArrayList<TextView>();
		tabs.add((TextView) findViewById(R.id.tv_home));
		tabs.add((TextView) findViewById(R.id.tv_bookmark));
		tabs.add((TextView) findViewById(R.id.tv_search));
		tabs.add((TextView) findViewById(R.id.tv_purchase));
		tabs.add((TextView) findViewById(R.id.tv_more));
		
		int textColorRes;
		int backgroundColorRes;
		if (nightMode) {
			textColorRes = R.color.tv_read_mode_dark;
			backgroundColorRes = R.color.black;
			if (settingsTable != null) {
				settingsTable.setBackgroundColor(0xFF000000);
			}
			for (TextView tab : tabs) {
				if (tab != null) {
					tab.setBackgroundResource(R.drawable.icon_click_state_background_night);
				}
			}
		} else {
			textColorRes = R.color.tv_read_mode_light;
			backgroundColorRes = R.color.white;
			if (settingsTable != null) {
				settingsTable.setBackgroundColor(0xFFFFFFFF);
			}
			for (TextView tab : tabs) {
				if (tab != null) {
					tab.setBackgroundResource(R.drawable.icon_click_state_background);
				}
			}
		}
		
		// The custom title view is set again on every call, so the back listener, text color and
		// position are applied afresh each time.
		ActionBar actionBar = super.getActionBar();
		actionBar.setBackgroundDrawable(getResources().getDrawable(backgroundColorRes));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setCustomView(R.layout.actionbar_custom_title);
		View customView = actionBar.getCustomView();
		
		ImageView backButton = (ImageView) customView.findViewById(R.id.iv_ab_back);
		if (backButton != null) {
			backButton.setOnClickListener(new ClickHandler(this, 1));
		}
		
		TextView titleView = (TextView) customView.findViewById(R.id.tv_ab_custom_title);
		if (titleView != null) {
			titleView.setTextColor(getResources().getColor(textColorRes));
			if (title != null) {
				titleView.setText(title);
				int windowWidth = Utils.getWindowSize().x;
				// measure(0, 0) passes an UNSPECIFIED spec, so the measured width is the title's
				// natural text width.
				titleView.measure(0, 0);
				int measuredWidth = titleView.getMeasuredWidth();
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				// center the title horizontally in the window
				int leftMargin = windowWidth / 2 - measuredWidth / 2;
				// Example: a 1080-pixel window and a 300-pixel title give 540 - 150 = 390; a
				// 1200-pixel title gives -60, which is clamped to 0.
				params.leftMargin = leftMargin > 0 ? leftMargin : 0;
				titleView.setLayoutParams(params);
			}
		}
		actionBar.setCustomView(customView);
	}
    
	/**
	 * Acts only when a sliding helper exists: current items 0 and 2 switch to item 1, and any
	 * other item switches to 0, with the change animated.
	 */
	public void toggleMoreMenu() {
		
		if (getSlidingHelper() != null) {
			SlidingMenuController controller = getSlidingHelper().slidingMenu.controller;
			int currentItem = controller.currentItem;
			if (currentItem == 0 || currentItem == 2) {
				controller.setCurrentItem(1, true, false, 0);
			} else {
				controller.setCurrentItem(0, true, false, 0);
			}
		}
	}
	
	@Override
	public final Boolean TraceLog() {
		
		return Boolean.FALSE;
	}

	@Override
	public final void init() {
		// The no-argument init delegates to the parent's init with a null argument.
		init(null);
	}
	
    @Override
    public void onBackPressed() {

    	// Any open dialog is dismissed first; then a fragment tagged "ContentFragment" can refuse
    	// the back press through allowBackPress.
    	dismissDialog();
    	
    	BaseSpeechFragment bf = (BaseSpeechFragment) getSupportFragmentManager().findFragmentByTag("ContentFragment");
    	if(bf==null || bf.allowBackPress()){
		    int entryCount = getSupportFragmentManager().getBackStackEntryCount();
	        // With two or more back stack entries the top one is popped; with one or none, a
	        // dialog naming the app asks whether to leave instead.
	        if (entryCount > 1) {
	        	super.onBackPressed();
	        }
	        else
	        {
				showSimpleDialog("是否要離開 『" + Utils.getAppNameDesc() + "』"
						, new DialogClickHandler(this,0)
						, new DismissDialogClickListener(1));
	        }
    	}
	}
    
	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

    @Override
    public final void loadContentByToken() {
    	// In develop mode a toast marks each call.
    	if(Utils.getDevelopMode()) Utils.toastText("loadContentByToken", true);
    	
		// The token field comes from the parent class; when it is empty, only a log line is
		// printed and nothing loads.
		if (TextUtils.isEmpty(token)) {
				
			System.out.println("目前 token null    ");
    		
		} else {
			
			System.out.println("目前 token   " + token);
			
			// The same Date object goes into lastLoadTime and into the background task that does
			// the load.
			Date loadTime = lastLoadTime = new Date();
			
			showProgressDialog("載入中", true);
    		
			(new CancellableThread(new TaskRunnable(4, this, loadTime, false))).start();
    	}

    }
    
    // Hide ActionBar Title
    @Override
    public final void setActionBarInit() {
    	super.setActionBarInit();

        // After the parent's setup, the up arrow is hidden.
        super.getActionBar().setDisplayHomeAsUpEnabled(false);
    }
    
    @Override
    public final void reFreshConnectedLight() {
        
    }
    
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            // The action bar home button acts exactly like the back key; the refresh item opens
            // the search page.
            case android.R.id.home:
            	
            	onBackPressed();
            	return true;
                
            case R.id.action_refresh:
            	
           	 	switchFragment(createSearchFragment(), SearchFragment.class.getName(), true);
                return true;
            
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    
    
    public final void exitApp()
    {
    	// Runs the back press, then ends the whole process through System.exit.
    	super.onBackPressed();
    	
    	ActivityManager activityMgr= (ActivityManager)getSystemService(ACTIVITY_SERVICE); 
		System.runFinalization();
		System.exit(0);
		super.finish();
    }

	/**
	 * A null fragment pops the top back stack entry and adds nothing.
	 */
	public final void switchFragment(Fragment fragment, String tag, boolean showNextView) {
        FragmentManager fm = getSupportFragmentManager();
    	
        if (fragment == null) {
            fm.popBackStack();
            return ;
        }
        
        if(showNextView){
        	String homeName = HomeFragment.class.getName();
        	HomeFragment.class.isAssignableFrom(fragment.getClass());
        	// popBackStack with flag 0 pops every entry above the one named after HomeFragment's
        	// class and keeps that entry; if no such entry exists, nothing is popped.
        	fm.popBackStack(homeName, 0);
        }
        
        Fragment nowFragment = fm.findFragmentByTag(tag);
        // If a fragment of the same class is already under this tag, nothing is added, so
        // reopening a page does not stack a duplicate.
        if (nowFragment != null && nowFragment.getClass() == fragment.getClass())
        	return;
        	
        // Calls the parent's version directly because this class overrides addFragmentByTag to
        // route back here; calling the override would recurse without end.
        super.addFragmentByTag(fragment, tag);
    }
	
	public final void refreshFragments() {
		final long currentTime = System.currentTimeMillis();
		// Throttled to one run per second: with lastRefreshTime 5000, a call at 5999 gives 999,
		// which is not above 999, and is skipped; a call at 6000 runs.
		if (lastRefreshTime == 0 || (currentTime - lastRefreshTime) > 999) {

			final FragmentManager fm = getSupportFragmentManager();
			final FragmentTransaction ft = fm.beginTransaction();

			final BaseSpeechFragment cf = (BaseSpeechFragment) fm
					.findFragmentById(R.id.content);

			// A fragment in the content pane is restarted in place; when the pane is empty, home
			// is put there and its tab highlighted.
			if (cf != null) {
				cf.restartFragment();

			} else {
				ft.replace(R.id.content, createHomeFragment(), HomeFragment.class.getName());
				
				updateSelectedTab(selectedTabId, R.id.tv_home);
			}

			// The settings menu fragment is rebuilt on every refresh that runs, in the same
			// transaction.
			ft.replace(R.id.menu, createSettingsFragment(), "SettingsFragment");
			ft.commitAllowingStateLoss();
			lastRefreshTime = currentTime;
		}
	}
	
	public final boolean hasPromotePush(){
		boolean result = false;
		
		String pushMessageType = getImplemetationHolder().getVariableStore().getPushMessageType();
		
		if(!StringUtils.isEmpty(pushMessageType)){
			// The stored value is a comma list, and only an exact "promote" entry counts. For
			// example, "weekly,promote" gives true, while an empty value gives false.
			result = Arrays.asList(pushMessageType.split(",")).contains("promote");
		}
		
		return result;
	}

	public final String getFirstPushType(){
		String firstPushType = "weekly";
		
		String pushMessageType = getImplemetationHolder().getVariableStore().getPushMessageType();

		if(!StringUtils.isEmpty(pushMessageType)){
			// The first entry other than "promote" wins, and "weekly" is the default. For example,
			// "promote,daily,weekly" gives "daily", and an empty value or "promote" alone gives
			// "weekly".
			ArrayList<String> list = new ArrayList<String>(Arrays.asList(pushMessageType.split(",")));
			
			list.remove("promote");
			
			if(list.size()>0){
				firstPushType = list.get(0);
			}
		}
		
		return firstPushType;
	}
	
	public final void setPushMessageTypes(String pushType, boolean isPushMsg){
		// When isPushMsg is true, ",promote" is appended, so hasPromotePush sees it later; the
		// value is stored only when the result is not empty.
		String pushMessageType = f_2.x(pushType).append(isPushMsg?",promote":"").toString();
		if(!StringUtils.isEmpty(pushMessageType))
			getImplemetationHolder().getVariableStore().setPushMessageType(pushMessageType);
	}
    
	/**
	 * Factory hooks: the home, search, purchase, settings and bookmark pages that this class opens
	 * are all built through these, so a subclass can substitute its own classes.
	 */
	public HomeFragment createHomeFragment(){
		return new HomeFragment();
	};
    
	public PurchaseFragment createPurchaseFragment(){
		return new PurchaseFragment();
	};
    
	public SearchFragment createSearchFragment(){
		return new SearchFragment();
	};
    
	public SettingsFragment createSettingsFragment(){
		return new SettingsFragment();
	};
	
	public BaseMemberFragment createPageModel(){
		return new ReaderFragment();
	};
    
	public AboutUsFragment createReaderFragment(){
		return new AboutUsFragment();
	};
    
	public BookmarkFragment createBookmarkFragment(){
		return new BookmarkFragment();
	};
	
	@Override
	public final void setThisContentView(){}
	
	@Override
	public final boolean onPrepareOptionsMenu(Menu menu) {

        // Hides the settings item whenever the menu contains one.
        MenuItem menuItem = menu.findItem(R.id.action_settings);
        
        if (menuItem != null) {
        	menuItem.setVisible(false);
        }
		
	    return super.onPrepareOptionsMenu(menu);
	}
	

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {

	    return true;
	}
	

	@Override
	public final void callPurchasePage() {
		// In log mode each call is written to the config log, tagged with the runtime class name.
		if(getLogMode()){
			ConfigStore.writeLog(Utils.getAppContext(), this.getClass().getName().concat("(callPurchasePage)"));
		}
		
		PurchaseFragment pf = createPurchaseFragment();
    	// showNextView is false, so the back stack is not unwound to home and the purchase page
    	// stacks on top of whatever is shown.
    	switchFragment(pf, PurchaseFragment.class.getName(), false);
	}
	
	@Override
	public final ActionBar getActionBar() {
		return super.getActionBar();
	}

    @Override
    public ReaderApplication getImplemetationHolder(){
    	return com.galdador.customize.Utils.getImplementationHolder();
    }
    

    @Override
	public final void callContentPage(ContentListCallback callback, ROContent c, String id, String bookTitle, int index) {
    	
    	// The content is looked up by id first; pendingContent always receives the caller's
    	// object, and the title is only replaced when bookTitle is not empty.
    	ArticleFragment f = getImplemetationHolder().createArticleFragment();
    	f.content = getImplemetationHolder().loadContent(id);
    	// callers pass the section id here; the content they opened is the one to show then
    	if (f.content == null) f.content = c;
    	f.pendingContent = c;
    	if(!TextUtils.isEmpty(bookTitle)){
			f.title = bookTitle;
    	}
    	// The callback is held weakly, so the article fragment does not keep it from being
    	// collected.
    	if(callback!=null)f.callbackRef = new WeakReference<>(callback);
		
    	switchFragment(f, ArticleFragment.class.getName(), true);

    }

    @Override
	public final void addFragmentByTag(Fragment fragment, String tag){
		// Every add from parent code is routed through switchFragment with unwinding, so the
		// duplicate check and back stack handling apply to it as well.
		switchFragment(fragment, tag, true);
    }


	@Override
	public BaseContentManager getImplemetationHolder_2() {
		return getImplemetationHolder();
	}
	

	@Override
	public final void finish() {
		super.finish();
	}
	

	@Override
	public final boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}
	

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        LifeCycleHolder holder = lifeCycleHolder;
        // The result goes to the Facebook UI helper only when the holder targets this activity and
        // has a helper; the parent always receives it afterwards.
        if (holder.isTargetActivity(this)) {
        	UiLifecycleHelper helper = holder.uiHelper;
        	if (helper != null) {
        		helper.onActivityResult(requestCode, resultCode, data, new FacebookCallback(holder, 9));
        	}
        }

    	super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
	public final void startIntentSenderForResult(IntentSender intent,
			int requestCode, Intent fillInIntent, int flagsMask,
			int flagsValues, int extraFlags) throws IntentSender.SendIntentException {

        super.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags);
	}
	
}
