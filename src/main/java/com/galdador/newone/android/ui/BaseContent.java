/*
 * Base for a reading screen that shows one ROContent at a time in a two-child ViewSwitcher and
 * moves through a list held by a shared content manager. The manager sits behind the static weak
 * reference contentManagerRef and is cast to ContentListCallback to get the list, positions and
 * neighbours, to load more items and to save the current page. When that reference is unset or
 * cleared, these calls return null or do nothing. A swipe, rate-limited across instances, picks
 * the neighbour, marks it read, flips which scroll view is current and asks the subclass to redraw
 * through switchContentView. Font size is stored as a dimen resource id in "CustPrefs", stepped
 * through a fixed ladder and applied in dp to both content views.
 */
package com.galdador.newone.android.ui;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.media.f_2;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.widget.ScrollView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.localbroadcastmanager.content.a_2;

import com.galdador.baseObjects.RootActivity;
import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.MyArrayList;
import com.galdador.logger.Utils.Utils;
import com.libs.dataBase.ContentListCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;

import org.pribeno.rodata.ROContent;
import org.pribeno.rodata.ROSection;

import app.tasks.ContentDatabaseAdaptor;
import app.tasks.TaskRunnable;

import app.content.detail.ContentDetailView;

@SuppressLint("NewApi")
public abstract class BaseContent extends RootActivity {

	/**
	 * The item on screen. It is filled from the intent's "CONTENT" extra if still null, and
	 * replaced on each successful swipe.
	 */
	public ROContent content;
	public String contentId, sectionId;
	/**
	 * Static, so all instances share one manager. Because it is a weak reference the manager can
	 * be collected, so every use checks both the reference and get() for null.
	 */
	public static WeakReference contentManagerRef;
	/**
	 * Static list shared by all instances. onCreatedRoot appends contentManagerRef, which may be
	 * null, and onPause removes one matching entry.
	 */
	public static final ArrayList activeRefs = new ArrayList();
	/**
	 * Swipes that arrive within this many milliseconds of lastSwipeTime are ignored. lastSwipeTime
	 * is static, so the limit spans all instances.
	 */
	public static final Integer swipeIntervalMillis = 300;
	public static Date lastSwipeTime = new Date();

	/**
	 * Null means the index is not yet known; getCurrIndex fills it lazily and onSwipe moves it by
	 * one.
	 */
	public Integer currIndex;

	public ViewSwitcher contentSwitcher;
	// This can be either of the two scrollViews we're currently using.
	// Whichever one is not currently displaying is the one where we stage
	// scroll views of new content dynamically before switching to them.
	public ScrollView currentScrollView;
	public ScrollView scrollView1, scrollView2;
	/**
	 * Child index passed to contentSwitcher on the next swipe; switchContent sets it after that
	 * call.
	 */
	public int displayedChildIndex = 0;

	public BaseContent() {
	}

	public ROContent getContent() {
		return content;
	}

	@SuppressWarnings("unchecked")
	public MyArrayList<ROContent> getContentList() {
		// Returns null when no manager is set or when it has been collected.
		if (contentManagerRef != null && contentManagerRef.get() != null) {
			return ((ContentListCallback) contentManagerRef.get())
					.getContentList();
		} else {
			return null;
		}
	}

	/**
	 * Asks the manager only while the cached value is null, so a null result or a missing manager
	 * is retried on the next call. Once set, the value is kept until setCurrIndex changes it.
	 */
	public Integer getCurrIndex() {
		if (currIndex == null) {
			if (contentManagerRef != null && contentManagerRef.get() != null) {
				currIndex = ((ContentListCallback) contentManagerRef.get())
						.getContentPosition(content);
			}
		}
		return currIndex;
	}

	/**
	 * Returns a dimen resource id, not a size; resizeFont and switchFontSize use it when the
	 * preference is missing.
	 */
	public int getDefaultFontSize() {
		return R.dimen.font_smallest_dp;
	}

	/**
	 * Both view getters return null here and every caller null-checks them, so without overrides
	 * the font, resume and refresh steps do nothing.
	 */
	public ContentDetailView getCurrentBaseContentView() {
		return null;
	}

	public ContentDetailView getOtherBaseContentView() {
		return null;
	}

	@Override
	public void getExtrasFromIntent() {
		// Keeps an existing content and only falls back to the intent's copy. When the manager's
		// list is not empty and has an entry under content.getId(), that entry, not the intent
		// copy, is marked read and saved through the data store with false as the second argument.
		super.getExtrasFromIntent();
		if (getIntent() != null) {
			if (content == null) {
				content = (ROContent) getIntent().getSerializableExtra(
						"CONTENT");
			}
			if (content != null){
				
				if (contentManagerRef != null && contentManagerRef.get()!=null && ((ContentListCallback) contentManagerRef.get()).getContentList().size()>0 && ((ContentListCallback) contentManagerRef.get()).getContentList().get(content.getId())!=null) {
					((ROContent) ((ContentListCallback) contentManagerRef.get()).getContentList()
							.get(content.getId())).setIsRead("true");
					getImplemetationHolder().getDataStore().updateContent(
						(ROContent) ((ContentListCallback) contentManagerRef.get()).getContentList()
								.get(content.getId()), false);
				}
			}
			
			// contentId and sectionId are overwritten from every intent, so they become null when
			// the extras are missing.
			contentId = (String) getIntent().getSerializableExtra("CONTENTID");
			sectionId = (String) getIntent().getSerializableExtra("SECTIONID");
			String highLightString = (String) getIntent().getSerializableExtra(
					"highLightedString");

			int isFromArticleList = getIntent().getIntExtra("ISFROMARTICLELIST",
					1);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.contentspage, menu);
		return true;
	}

	@Override
	public void setActionBarInit() {
		// Titles the action bar on API 11 and up. The section id comes from the field, or else
		// from the content, and the title is set only if the holder finds that section.
		super.setActionBarInit();

		// Update the title of the action bar
		if (Utils.checkApiLevel(11)) {
			ActionBar actionBar = getActionBar();

			if (actionBar != null) {
				String sectionId = "";
				if (!TextUtils.isEmpty(this.sectionId)) {
					sectionId = this.sectionId;
				} else if (this.getContent() != null) {
					sectionId = this.getContent().getSectionID();
				}

				if (!TextUtils.isEmpty(sectionId)) {
					ROSection sec = getImplemetationHolder().findSectionById(
							sectionId);
					if (sec != null) {
						actionBar.setTitle(sec.getSectionName());
					}
				}
			}
		}
	}

	abstract public void switchContentView();

	public void switchContent() {
		// Trace: if currentScrollView is scrollView1, displayedChildIndex becomes 0 and
		// scrollView2 becomes current; if it is null or scrollView2, the index becomes 1 and
		// scrollView1 becomes current. switchContentView runs only after both fields have changed.
		displayedChildIndex = currentScrollView != null
				&& currentScrollView == scrollView1 ? 0 : 1;
		currentScrollView = currentScrollView != null
				&& currentScrollView == scrollView1 ? scrollView2
				: scrollView1;
		switchContentView();
	}

	public void initForContentChange(Boolean isLeft) {
		// isLeft is not used here; this re-titles the action bar and reapplies the stored font
		// after each content change.
		setActionBarInit();
		resizeFont();
	}

	public void closeView() {
		if (getActionBar() != null) {
			getActionBar().show();
		}
	}

	public void setCurrIndex(Integer currIndex) {
		this.currIndex = currIndex;
	}

	@Override
	public Boolean onSwipeRight() {
		// Returns true every time, even when onSwipe ignores or rejects the swipe.
		onSwipe(false);
		return true;
	}

	@Override
	public Boolean onSwipeLeft() {
		super.onSwipeLeft();
		onSwipe(true);
		return true;
	}

	/**
	 * Returns true only when the content changed. A swipe within swipeIntervalMillis of the last
	 * one is dropped without touching lastSwipeTime; otherwise lastSwipeTime is reset even when
	 * there is no neighbour.
	 */
	public boolean onSwipe(Boolean isLeft) {
		// The value from f_2.i() is compared with lastSwipeTime's millisecond value below.
		Long now = f_2.i();

		if (now - lastSwipeTime.getTime() > swipeIntervalMillis) {

			// Near the end of the list, a left swipe first asks the manager for more items. With
			// currIndex 15 and 20 items, 25 > 20, so loadMoreContents runs; with 100 items it does
			// not.
			if (isLeft && getCurrIndex() != null && getContentList() != null
					&& getCurrIndex() + 10 > getContentList().size()) {
				loadMoreContents(false);
			}
			lastSwipeTime = new Date();
			ROContent nextContent = isLeft ? getNextContent()
					: getPrevContent();

			if (nextContent != null) {
				closeView();
				// Writes to the data store only when the item is not already marked read.
				if(!"true".equals(nextContent.getIsRead()))
				{
					nextContent.setIsRead("true");
					getImplemetationHolder().getDataStore().updateContent(
						nextContent, false);
				}

				// This uses displayedChildIndex as set by the previous switchContent, and
				// switchContent then sets it for the next swipe, so setDisplayedChild has to run
				// before switchContent.
				this.contentSwitcher.setDisplayedChild(this.displayedChildIndex);
				this.contentSwitcher.scrollTo(0, 0);
				content = nextContent;
				// Moves the cached index by one; a left swipe counts as moving forward.
				setCurrIndex(isLeft ? getCurrIndex() + 1 : getCurrIndex() - 1);
				switchContent();
				initForContentChange(isLeft);

				return true;
			} else {
				// Shows the end-of-list or start-of-list message depending on direction, and the
				// method then returns false.
				Utils.toastText(isLeft ? "已經是最後一篇文章。" : "已經是第一篇文章。",
						false);
			}
		}
		return false;
	}

	public ROContent getNextContent() {
		// Left swipes use findContentDao and right swipes use toContentDao; both return null when
		// there is no manager.
		return (contentManagerRef != null && contentManagerRef.get() != null) ? (ROContent) ((ContentListCallback) contentManagerRef
				.get()).findContentDao(content) : null;
	}

	public ROContent getPrevContent() {
		return (contentManagerRef != null && contentManagerRef.get() != null) ? (ROContent) ((ContentListCallback) contentManagerRef
				.get()).toContentDao(content) : null;
	}

	public void loadMoreContents(Boolean isLeft) {
		if (contentManagerRef != null && contentManagerRef.get() != null) {
			((ContentListCallback) contentManagerRef.get())
					.loadMoreContents(isLeft);
		}
	}

	@Override
	public void init() {
		// Calls init(null) first, then looks up the switcher and both scroll views only if they
		// are still null, so repeated calls keep the same views.
		init(null);

		if (contentSwitcher == null) {
			contentSwitcher = (ViewSwitcher) findViewById(R.id.vs_content);
			// With measureAllChildren off, the switcher skips GONE children when it measures
			// itself.
			contentSwitcher.setMeasureAllChildren(false);
		}

		if (scrollView1 == null) {
			scrollView1 = (ScrollView) findViewById(R.id.sv_content1);
		}

		if (scrollView2 == null) {
			scrollView2 = (ScrollView) findViewById(R.id.sv_content2);
		}
	}

	// Increases font size and returns new size.
	public int increaseFontSize(boolean isTab, int oldSize) {
		// The ladder goes smallest, normal, bigger, biggest. With isTab, biggest wraps to normal.
		// Without isTab, biggest and any unknown id come back unchanged, so switchFontSize writes
		// nothing.
		if (oldSize == R.dimen.font_smallest_dp) {
			return R.dimen.font_normal_sp;
		} else if (oldSize == R.dimen.font_normal_sp) {
			return R.dimen.font_bigger_sp;
		} else if (oldSize == R.dimen.font_bigger_sp) {
			return R.dimen.font_biggest_sp;
		} else if (isTab && oldSize == R.dimen.font_biggest_sp) {
			return R.dimen.font_normal_sp;
		} else {
			return oldSize;
		}
	}

	// Decreases font size and returns new size.
	public int decreaseFontSize(boolean isTab, int oldSize) {
		// Steps from biggest to bigger to normal and never returns smallest. With isTab, normal or
		// smallest wraps to biggest; without it, normal and smallest stay as they are.
		if (oldSize == R.dimen.font_biggest_sp) {
			return R.dimen.font_bigger_sp;
		} else if (oldSize == R.dimen.font_bigger_sp) {
			return R.dimen.font_normal_sp;
		} else if (isTab && (oldSize == R.dimen.font_normal_sp
				|| oldSize == R.dimen.font_smallest_dp)) {
			return R.dimen.font_biggest_sp;
		} else {
			return oldSize;
		}
	}

	public void switchFontSize(boolean isTab, boolean isSmaller) {
		SharedPreferences prefs = getSharedPreferences("CustPrefs",
				Context.MODE_PRIVATE);
		// The default is the smallest size, which steps up to the normal size and, when isTab is
		// set, wraps down to the biggest size.
		int oldSize = prefs.getInt(getImplemetationHolder().fontSizeKey,
				getDefaultFontSize());
		// Switch the font size, wrapping around only when isTab is set.
		int newSize = isSmaller ? decreaseFontSize(isTab, oldSize)
				: increaseFontSize(isTab, oldSize);
		// Writes and redraws only when the step changed the value, so pressing at a limit without
		// isTab does nothing.
		if (newSize != oldSize) {
			SharedPreferences.Editor e = prefs.edit();
			e.putInt(getImplemetationHolder().fontSizeKey, newSize);
			e.commit();
			resizeFont();
		}
	}

	/**
	 * getDimension gives pixels, and dividing by density gives dp to match COMPLEX_UNIT_DIP in
	 * setFontSize: a 36px dimen at density 2.0 becomes 18. If the stored id fails to resolve, the
	 * catch applies 24 instead.
	 */
	public void resizeFont() {
		SharedPreferences prefs = getSharedPreferences("CustPrefs",
				Context.MODE_PRIVATE);
		if (prefs != null) {
			int resSize = getDefaultFontSize();
			resSize = prefs.getInt(getImplemetationHolder().fontSizeKey,
					resSize);
			float size;
			try {
				float resourceSize = getResources().getDimension(resSize);
				float density = Utils.getDeviceDensity();

				// Convert to density-independent units
				size = resourceSize / density;
				setFontSize(size);
			} catch (Exception ex) {
				System.out.println("DEBUG: swipe crash.");
				setFontSize(24);
			}
		}

	}

	/**
	 * Applies the same size and a 1.3 line-spacing multiplier to both views, so the staged view
	 * matches the shown one after a swipe.
	 */
	public void setFontSize(float size) {
		if (this.getCurrentBaseContentView() != null) {
			this.getCurrentBaseContentView().kickerView.setTextSize(
					TypedValue.COMPLEX_UNIT_DIP, size);
			this.getCurrentBaseContentView().kickerView.setLineSpacing(
					0.0f, 1.3f);
			this.getCurrentBaseContentView().setFontSize(size);
			this.getCurrentBaseContentView().reloadDataWithWebView();
		}

		if (this.getOtherBaseContentView() != null) {
			this.getOtherBaseContentView().kickerView.setTextSize(
					TypedValue.COMPLEX_UNIT_DIP, size);
			this.getOtherBaseContentView().kickerView.setLineSpacing(0.0f,
					1.3f);
			this.getOtherBaseContentView().setFontSize(size);
			this.getOtherBaseContentView().reloadDataWithWebView();
		}
	}

	public void setContent(ROContent content) {
		this.content = content;
	}

	/**
	 * Uses the content id for the row. An existing row with status "0" is switched to "1" with the
	 * success text; any other status gives the already-exists text. A missing row is inserted, and
	 * an insert result of -1 keeps the failure text. Any exception also keeps the failure text,
	 * and the finally block closes db and shows msg in every case.
	 */
	public void addBookmark() {
		String msg = "書籤新增失敗";
		ContentDatabaseAdaptor db = getImplemetationHolder()
				.getContentDatabase();

		ContentValues cv = new ContentValues();
		cv.put("ContentID", content.getContentID());
		cv.put("BookmarkStatus", "1");
		cv.put("newUpdate", "1");
		cv.put("SectionID", content.getSectionID());

		try {
			db.open();
			// The existence check, the update and the status lookup all use the content id.
			if (db.isIdExists("ArticleBookmarks", "CONTENTID",
					content.getContentID())) {
				String BookmarkStatus = db.getBookmarkStatus(content
						.getContentID());
				if (BookmarkStatus.equals("0")) {
					ContentValues values = new ContentValues();
					values.put("BookmarkStatus", "1");
					values.put("newUpdate", "1");
					db.updateRecord("ArticleBookmarks",
							content.getContentID(), values);
					msg = "書籤新增成功";
				} else {
					msg = "書籤已存在";
				}
			} else {

				long x = db.insert("ArticleBookmarks", cv);

				if (x != -1) {
					msg = "書籤新增成功";
				}
			}

		} catch (Exception te) {

		} finally {
			db.close();
			showBookmarkMsg(msg);
		}

	}

	public void showBookmarkMsg(String msg) {
		Toast.makeText(getBaseContext(), msg, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onResume() {
		super.onResume();

		if (getCurrentBaseContentView() != null) {
			getCurrentBaseContentView().resumeWebView();
		}

		if (getOtherBaseContentView() != null) {
			getOtherBaseContentView().resumeWebView();
		}
	}

	@Override
	public void onCreatedRoot(Bundle savedInstanceState) {
		// Registers the current manager reference and starts TaskRunnable with code 11 and an a_2
		// listener on a plain Thread, unlike Settings, which uses CancellableThread.
		super.onCreatedRoot(savedInstanceState);

		activeRefs.add(contentManagerRef);
		a_2 listener = new a_2(this, 6);
		TaskRunnable taskRunnable = new TaskRunnable(11, this, listener, false);
		Thread thread = new Thread(taskRunnable);
		thread.start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0) {
			if (resultCode == 1) {
				if (this.getCurrentBaseContentView() != null)
					this.getCurrentBaseContentView().refreshContent();

				if (this.getOtherBaseContentView() != null)
					this.getOtherBaseContentView().refreshContent();
			}
		}
	}

	/**
	 * Reports getCurrIndex to the manager; the value may be null if the index was never found.
	 */
	public void updatePosition() {
		if (contentManagerRef != null && contentManagerRef.get() != null) {
			((ContentListCallback) contentManagerRef.get())
					.setCurrentPage(getCurrIndex());
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (activeRefs.contains(contentManagerRef)) {
			activeRefs.remove(contentManagerRef);
		}

		if (contentManagerRef != null && contentManagerRef.get() != null
				&& content != null) {
			((ContentListCallback) contentManagerRef.get())
					.setCurrentPage(getCurrIndex());
		}
	}
}
