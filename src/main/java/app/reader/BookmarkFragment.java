/*
 * Shows a two-tab list, bookmarks in tab 0 and received articles in tab 1, and keeps local
 * bookmarks in step with a server copy. updateLayout resets the adapter and starts a load; the
 * base class then calls loadLocalContents, loadRemoteContents and queryContents, and
 * onContentsLoaded decides whether to show the blank message. The static selectedTab and editMode
 * are read by row binding, loading and the menu, so every change to them is followed by a relayout
 * or refresh. loadBookmarks applies the server map held in bookmarkMap to the ArticleBookmarks
 * table, then pushes local rows whose newUpdate is "1".
 */
package app.reader;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.account.BaseMemberFragment;
import app.asynctask.ActionClickListener;
import app.articles.ArticleDataSource;
import app.support.DbLock;
import app.tasks.ContentDatabaseAdaptor;
import app.holder.ArticleViewHolder;

import com.galdador.android.activity.OnerMainBW;
import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.BaseDBAdaptor;
import com.galdador.logger.Utils.MyArrayList;
import com.galdador.logger.Utils.Utils;
import com.libs.framworks.ElasticListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.pribeno.rodata.ROContent;


public class BookmarkFragment extends PhoneSectionArticleFragment implements View.OnClickListener {

	/**
	 * Edge dividers that are shown only on non-phone devices.
	 */
	public View bottomDivider;

	public View topDivider;

	/**
	 * Cached list view, filled lazily by getListView and cleared when a new content view is
	 * created.
	 */
	public ElasticListView listView4;
	/**
	 * 0 selects the bookmark tab and 1 the received-articles tab; it is static, so the choice is
	 * shared by all instances and outlives a recreated fragment.
	 */
	public static int selectedTab = 0;
	/** Set by the main activity when it opens the knowledge box from a link (0: no forced sign-in). */
	public static int forceLogIn = 0;

	public View aboveListDivider;

	/**
	 * When true, each row shows its delete view; toggled by the edit menu item and static like
	 * selectedTab.
	 */
	public static boolean editMode = false;
	/**
	 * Result of the last updateBookmarkOnServer call, false after an exception.
	 */
	public Boolean syncSucceeded = true;

	public final String syncSuccessMessage = "同步成功";

	public final String syncFailMessage = "同步失敗1";

	public TextView receiverTab;

	public TextView bookmarkTab;

	public View syncRegion;

	public TextView blankMessageView;

	public Button loginButton;

	public Button syncButton;

	public TextView messageView;

	public Button registerButton;
	/**
	 * Server bookmark entries read by loadBookmarks; it must be non-null before that method runs,
	 * and a status of "0" in an entry means the local row is deleted.
	 */
	public LinkedHashMap bookmarkMap;
	/**
	 * Rebuilt on each loadBookmarks run with the IDs of the server bookmarks written locally.
	 */
	public ArrayList bookmarkIds;
	/**
	 * Formats both the row deadline and the stored last-sync time.
	 */
	public final SimpleDateFormat yyyyMMddHHmm = new SimpleDateFormat(
			"yyyy/MM/dd HH:mm");

	public BookmarkFragment() {
	}

	@Override
	public final View.OnClickListener getDeleteClickListener() {
		// This listener comes from the asynctask package, not the same-named class in this package
		// used by the edit menu item.
		return new ActionClickListener(BookmarkFragment.this, 1);
	}

	@Override
	public final void onFragmentCreate(Bundle savedInstanceState) {
		super.onFragmentCreate(savedInstanceState);
		setHasOptionsMenu(true);
		// The footer starts hidden; tab 1 loading hides it again.
		getFooterView().setVisibility(View.GONE);
	}

	@Override
	public final void onCreateMenuItems(Menu menu, MenuInflater menuInflater) {
		super.onCreateMenuItems(menu, menuInflater);
		// Clearing first stops items from the parent or an earlier inflate from being duplicated.
		menu.clear();
		menuInflater.inflate(R.menu.knowledge_box, menu);
		MenuItem item = menu.findItem(R.id.ab_edit);
		View edit_view = item.getActionView();
		if (edit_view != null) {
			edit_view
					.setOnClickListener(new app.reader.ActionClickListener(3,
							BookmarkFragment.this, item));
		}
		// Forces onPrepareMenu to run so the edit label matches editMode.
		ActivityCompat.invalidateOptionsMenu(getActivity());

	}

	@Override
	public final View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.phone_bookmark_list, container, false);
	}

	@Override
	public final View bindItemView(int position, ViewGroup container,
			View convertView, ROContent item, boolean inflateOnly) {
		View root = super.bindItemView(position, container, convertView, item,
				inflateOnly);
		// The holder is set by the parent's bindItemView; its two aliases are filled once, on the
		// first bind of a recycled row.
		ArticleViewHolder holder = (ArticleViewHolder) root.getTag();
		if (holder.editView == null) { // the row holder names these views btnDelete and tvDeadline
			holder.editView = holder.btnDelete;
			holder.limitRegion = holder.limitTimeView = holder.tvDeadline;
		}
		if (holder.tvArticleSource != null && (!(holder.content == null))) {
			holder.tvArticleSource.setText(holder.content.getSectionSource());
		}

		// Deadlines are shown only on the received tab; in every other case the region is hidden
		// so a recycled row keeps no stale deadline.
		if (selectedTab == 1) {
			getLocalDataProvider().getArticleDataSource();
			if (ArticleDataSource.isTimeLimited(holder.content)) {
				holder.limitRegion.setVisibility(View.VISIBLE);
				if (!Utils.isDevicePhone()) {
					LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) holder.limitRegion
							.getLayoutParams();
					// On tablets the region gets 5dp margins left, right and bottom; at a density
					// of 2.0 that is 10 pixels each.
					param.setMargins(((int) (5 * Utils.getDeviceDensity())), 0,
							(int) (5 * Utils.getDeviceDensity()),
							(int) (5 * Utils.getDeviceDensity()));
					holder.limitRegion.setLayoutParams(param);
				}
				if (holder.limitTimeView != null && holder.content.getLimitDateTime() != null) {
					// The limit time is parsed as epoch milliseconds, so a non-numeric value
					// throws NumberFormatException.
					Date d = new Date(Long.parseLong(holder.content
							.getLimitDateTime()));
					holder.limitTimeView.setText(yyyyMMddHHmm.format(d));
				}
			} else {
				holder.limitRegion.setVisibility(View.GONE);
			}
		} else {
			holder.limitRegion.setVisibility(View.GONE);
		}
		if (editMode) {
			holder.editView.setVisibility(View.VISIBLE);
		} else {
			holder.editView.setVisibility(View.GONE);
		}
		return root;
	}

	/**
	 * Two-way bookmark sync: server changes are applied to the local table first, then local
	 * pending changes are sent up. If any server update fails, a sync task (mode 1) is started and
	 * the method returns at once, so neither the update time nor the last-sync time is stored.
	 * Only a full pass stores UpdateServerTime as BookmarkUpdateTime and the current time as
	 * LastSynchronousTime.
	 */
	public final void loadBookmarks() {
		LinkedHashMap newbookmarkMap = new LinkedHashMap();
		ContentDatabaseAdaptor dbAdaptor = getRootActivity().getOneDbadapter();
		// Mode 0 makes the reader fill newbookmarkMap from ArticleBookmarks rows, keyed as the
		// reader chooses.
		ContentRowReader dbReader = new ContentRowReader(newbookmarkMap, 0);
		// No status filter is given, so every local bookmark row is read
		synchronized (new DbLock(23)) {
			if (TextUtils.isEmpty(null)) {
				dbAdaptor.rawQuery("SELECT * FROM ArticleBookmarks", null, dbReader);
			} else {
				dbAdaptor.rawQuery("SELECT * FROM ArticleBookmarks WHERE BOOKMARKSTATUS = ?",
						new String[]{null}, dbReader);
			}
		}
		long lastUpdateTime = Long.parseLong(Utils
				.getPrefValue("BookmarkUpdateTime") == null ? "0" : Utils
				.getPrefValue("BookmarkUpdateTime"));
		System.out.println("目前 lastUpdateTime1  " + lastUpdateTime);
		bookmarkIds = new ArrayList();
		if (!bookmarkMap.isEmpty()) {
			Iterator itr = bookmarkMap.values().iterator();
			while (itr.hasNext()) {
				ROContent content = (ROContent) itr.next();
				// A server entry with status "0" is a deletion, so the local row is removed.
				if (content.getBookmarkStatus().equals("0")) {
					removeBookmark(content.getContentID());
					System.out.println("目前 雲端 刪除本地書籤"
							+ content.getContentID());
				} else {
					String id = content.getContentID();
					String SectionID = content.getSectionID();
					ContentValues initialValues = new ContentValues();
					initialValues.put("ContentID", id);
					initialValues.put("BookmarkStatus", "1");
					initialValues.put("newUpdate", "0");
					initialValues.put("SectionID", SectionID);
					bookmarkIds.add(id);
					ContentDatabaseAdaptor dbAdapter = getRootActivity()
							.getOneDbadapter();
					try{
						dbAdapter.open();
						long insert = dbAdapter.insert("ArticleBookmarks",
								initialValues);
						// A result of -1 leaves the row as it was; on -2 the existing row for this
						// ID is updated to status "1", newUpdate "0" instead.
						if (insert != -1) {
							if (insert == -2) {
								ContentValues values = new ContentValues();
								values.put("BookmarkStatus", "1");
								values.put("newUpdate", "0");

								getRootActivity().getOneDbadapter().updateByContentId(
										"ArticleBookmarks", id, values);
							}
						} 
					}catch(Exception e){
						
					}finally{
						dbAdapter.close();
					}
					System.out.println("目前 雲端 新增本地書籤"
							+ content.getContentID());
				}

			}

			// Local rows with newUpdate "1" hold changes not yet sent: status "0" sends a delete
			// and then removes the row, any other status sends an add and then clears the flag.
			if (!newbookmarkMap.values().isEmpty()) {
				Iterator itr2 = newbookmarkMap.values().iterator();
				while (itr2.hasNext()) {
					ROContent content = (ROContent) itr2.next();
					if (content.getnewUpdate().equals("1")) {
						if (content.getBookmarkStatus().equals("0")) {
							Boolean success = updateBookmarkOnServer(
									content.getContentID(),
									content.getSectionID(), "0");
							if (success) {
								removeBookmark(content.getContentID());
								System.out.println("目前 本地刪除書籤 刪除雲端書籤"
										+ content.getContentID());
							} else {
								startSyncTask();
								return;
							}
						} else {
							Boolean success = updateBookmarkOnServer(
									content.getContentID(),
									content.getSectionID(), "1");
							if (success) {
								markBookmarkAdded(content.getContentID());
								System.out.println("目前 本地有新增書籤 新增雲端書籤"
										+ content.getContentID());
							} else {
								startSyncTask();
								return;
							}
						}

					}
				}
			}

		} else {
			// With no server entries, the same push of local pending rows runs.
			System.out.println("目前同步資料為空");

			if (!newbookmarkMap.values().isEmpty()) {
				Iterator itr2 = newbookmarkMap.values().iterator();
				while (itr2.hasNext()) {
					ROContent content = (ROContent) itr2.next();
					if (content.getnewUpdate().equals("1")) {
						if (content.getBookmarkStatus().equals("0")) {
							Boolean success = updateBookmarkOnServer(
									content.getContentID(),
									content.getSectionID(), "0");
							if (success) {
								removeBookmark(content.getContentID());
								System.out.println("目前 本地刪除書籤 刪除雲端書籤"
										+ content.getContentID());
							} else {
								startSyncTask();
								return;
							}
						} else {
							Boolean success = updateBookmarkOnServer(
									content.getContentID(),
									content.getSectionID(), "1");
							if (success) {
								markBookmarkAdded(content.getContentID());
								System.out.println("目前 本地新增書籤 新增雲端書籤"
										+ content.getContentID());
							} else {
								startSyncTask();
								return;
							}
						}

					}
				}
			}
		}

		String time = Utils.getPrefValue("UpdateServerTime");
		// Throws if UpdateServerTime is missing or not a number, before the stored times change.
		long UpdateServerTime = Long.parseLong(time);
		System.out.println("目前 UpdateServerTime1  " + UpdateServerTime);
		Utils.setPrefValue("BookmarkUpdateTime",
				String.valueOf(UpdateServerTime));
		long lastUpdateTime1 = Long.parseLong(Utils
				.getPrefValue("BookmarkUpdateTime") == null ? "0" : Utils
				.getPrefValue("BookmarkUpdateTime"));
		System.out.println("目前 lastUpdateTime2  " + lastUpdateTime1);
		Date curDate = new Date();
		// updateLayout shows this value next to the sync button on tab 0.
		Utils.setPrefValue("LastSynchronousTime",
				String.valueOf(yyyyMMddHHmm.format(curDate)));
		startSyncTask();


	}

	/** Closes the "同步中" progress dialog opened by showProgress. */
	public final void hideLoading() {
		if (getActivity() instanceof com.libs.framworks.BaseActivity)
			((com.libs.framworks.BaseActivity) getActivity()).dismissProgressDialog();
	}

	@Override
	public final Boolean onMenuItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.ab_edit) {
			// Toggling, then invalidating the menu and refreshing, relabels the edit item through
			// onPrepareMenu and shows or hides the delete views through bindItemView.
			editMode = !editMode;
			getActivity().invalidateOptionsMenu();
			refreshOnMainThread();
		} else {
			// Items other than edit return null rather than false.
			return null;
		}
		return true;
	}

	/**
	 * Sends mark ("0" remove, "1" add) for one article to the data source and returns its result.
	 * The flag is set to false first, so an exception from the data source yields false.
	 */
	public final Boolean updateBookmarkOnServer(String contentID, String SectionID,
			String mark) {
		syncSucceeded = false;
		try {
			syncSucceeded = getLocalDataProvider().getArticleDataSource().updateBookmark(contentID,
					SectionID, mark);
			System.out.println("目前 updateissuccess1 " + syncSucceeded);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("目前" + e);
			System.out.println("目前 updateissuccess2 " + syncSucceeded);
		}
		return syncSucceeded;
	}

	/**
	 * Sets a synced row to status "1" and clears its pending flag, opening and always closing the
	 * root activity's adapter.
	 */
	public final void markBookmarkAdded(String contentID) {
		ContentDatabaseAdaptor dbAdapter = getRootActivity().getOneDbadapter();
		try {
			dbAdapter.open();
			ContentValues values = new ContentValues();
			values.put("BookmarkStatus", "1");
			values.put("newUpdate", "0");

			dbAdapter.updateByContentId("ArticleBookmarks", contentID, values);
		} finally {
			dbAdapter.close();
		}
	}

	/**
	 * Synchronized on this fragment, so two removals do not share the adapter between open and
	 * close.
	 */
	public final synchronized void removeBookmark(String contentId) {
		ContentDatabaseAdaptor dbAdapter = getLocalDataProvider().getDatabaseAdaptor();
		try {
			dbAdapter.open();
			dbAdapter.deleteBookmark(contentId);
		} finally {
			dbAdapter.close();
		}
	}

	public final void startSyncTask() {
		// Mode 1 is the follow-up task loadBookmarks starts; the sync button starts mode 0.
		new BookmarkSyncTask(this, 1).execute();
	}


	@Override
	public final ElasticListView getListView() {
		if (listView4 == null) {
			listView4 = (ElasticListView) getRootView().findViewById(
					R.id.lv_article_list);
		}
		return listView4;
	}

	@Override
	public final AdapterView.OnItemClickListener getItemClickListener() {
		return new ItemClickHandler(this, 0);
	}

	@Override
	public final boolean isAdapterEmpty() {
		// Reports non-empty regardless of item count.
		return false;
	}

	/**
	 * Fetches received articles newer than the stored update time and saves any it gets. Returns
	 * null if the source returns null or throws, an empty list if nothing is new, or the fetched
	 * articles otherwise.
	 */
	@SuppressWarnings("unchecked")
	public final MyArrayList<ROContent> loadReceivedArticles() {
		final Activity act = (Activity) activityRef.get();
		// runOnUiThread is used so the footer is hidden on the UI thread whichever thread called
		// this.
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				getFooterView().setVisibility(View.GONE);

			}

		});
		MyArrayList<ROContent> articleList = null;
		String config_UpdateTimeKey = "ReceivedArticlesUpdateTime";
		if (getLocalDataProvider().accountManager.getCurrentMember() != null) {
			// Signed-in members get their own key: member "42" reads
			// "42_ReceivedArticlesUpdateTime"; signed-out users use the bare key.
			config_UpdateTimeKey = getLocalDataProvider().accountManager.getCurrentMember().memberId
					+ "_" + config_UpdateTimeKey;
		}
		try {
			LinkedHashMap<String, ROContent> map = getLocalDataProvider()
					.getArticleDataSource().getReceivedArticles(
							Utils.getPrefValue(config_UpdateTimeKey));
			if (map != null) {
				articleList = new MyArrayList<ROContent>();
				articleList.addAll(map.values());
				if (map.size() > 0) {
					getLocalDataProvider().getArticleDataSource()
							.saveReceivedArticles(map);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return articleList;
	}

	public final void updateLayout() {
		// Clears the old items, then hides the list and blank message until the new load finishes.
		resetAdapter();

		getListView().setVisibility(View.GONE);
		if (blankMessageView != null) {
			blankMessageView.setVisibility(View.INVISIBLE);
		}

		if (Utils.isDevicePhone()) {
			topDivider.setVisibility(View.GONE);

			bottomDivider.setVisibility(View.GONE);

			getListView().setDivider(
					getResources().getDrawable(
							R.color.transparent100_background));
			getListView().setDividerHeight(
					(int) (10 * Utils.getDeviceDensity()));

			getListView().setPadding((int) (10 * Utils.getDeviceDensity()), 0,
					(int) (10 * Utils.getDeviceDensity()), 0);
		} else {
			getRootView()
					.setBackgroundResource(R.color.white);
			topDivider.setVisibility(View.VISIBLE);

			bottomDivider.setVisibility(View.VISIBLE);

			getListView().setDivider(
					getResources().getDrawable(
							R.drawable.interval_horizontal));
			getListView().setDividerHeight(
					(int) (Utils.getDeviceDensity()));

			getListView().setPadding((int) (20 * Utils.getDeviceDensity()), 0,
					(int) (20 * Utils.getDeviceDensity()), 0);
		}

		switch (selectedTab) {
		case 0:
			syncRegion.setVisibility(View.VISIBLE);
			if (getLocalDataProvider().accountManager.getCurrentMember() != null) {
				// Falls back to a not-yet-synced label if no sync time is stored.
				String lastSyncTime = Utils
						.getPrefValue("LastSynchronousTime") == null ? "未同步"
						: Utils.getPrefValue("LastSynchronousTime");

				messageView.setText("雲端同步時間: " + lastSyncTime);
				loginButton.setVisibility(View.GONE);
				syncButton.setVisibility(View.VISIBLE);
			} else {
				messageView.setText("使用雲端同步功能請登入商周會員");
				loginButton.setVisibility(View.VISIBLE);
				syncButton.setVisibility(View.GONE);
			}
			aboveListDivider.setVisibility(View.GONE);

			bookmarkTab.setTextColor(getResources().getColor(
					R.color.tv_section_selector_on));

			receiverTab.setTextColor(getResources().getColor(
					R.color.tv_section_selector_off));

			break;

		case 1:
			syncRegion.setVisibility(View.GONE);
			if (Utils.isDevicePhone()) {
				aboveListDivider.setVisibility(View.GONE);
			} else {
				aboveListDivider.setVisibility(View.VISIBLE);
			}

			receiverTab.setTextColor(getResources().getColor(
					R.color.tv_section_selector_on));

			bookmarkTab.setTextColor(getResources().getColor(
					R.color.tv_section_selector_off));

			break;

		}

		// Starts a fresh load for the current tab; onContentsLoaded shows the blank message if it
		// ends with no items.
		getDataAdapter().startLoadMore(false);


		refreshOnMainThread();

	}

	@Override
	public final void onPrepareMenu(Menu menu) {
		// The menu is only updated while the fragment is attached and its activity is still
		// reachable, and while no page added over it (callPurchasePage) has cleared its edit item.
		if (isAdded() && activityRef != null && activityRef.get() != null && menu.findItem(R.id.ab_edit) != null) {
			// Uses the finish label while editMode is on and the edit label otherwise.
			View edit_view = menu.findItem(R.id.ab_edit).getActionView();
			if (edit_view != null) {
				((TextView) edit_view)
						.setText(editMode ? getResources().getString(
								R.string.knowledge_box_editfinish)
								: getResources().getString(
										R.string.knowledge_box_edit));
			}
		}
	}

	@Override
	public final void onContentViewCreated(View contentView,
			Bundle savedInstanceState) {
		listView4 = null; // a restart inflates a new content view: its own list is looked up again
		// Any of these views may be absent from the layout, so listeners and styles are set only
		// on those found.
		topDivider = contentView.findViewById(R.id.v_interval_top);

		bottomDivider = contentView.findViewById(R.id.v_interval_bottom);

		aboveListDivider = contentView.findViewById(R.id.v_interval_above_list);

		syncRegion = contentView.findViewById(R.id.ll_synchronous_region);
		receiverTab = (TextView) contentView
				.findViewById(R.id.tv_selector_receiver);
		bookmarkTab = (TextView) contentView
				.findViewById(R.id.tv_selector_bookmark);

		messageView = (TextView) contentView
				.findViewById(R.id.tv_bookmark_message);
		blankMessageView = (TextView) contentView
				.findViewById(R.id.tv_bookmark_blank_message);
		loginButton = (Button) contentView.findViewById(R.id.btn_login);
		syncButton = (Button) contentView.findViewById(R.id.btn_synchronization);
		registerButton = (Button) contentView
				.findViewById(R.id.btn_register);

		if (receiverTab != null) {
			receiverTab.setOnClickListener(this);
		}

		if (bookmarkTab != null) {
			bookmarkTab.setOnClickListener(this);
		}

		if (loginButton != null) {
			loginButton.setOnClickListener(this);
		}

		if (syncButton != null) {
			syncButton.setOnClickListener(this);
		}

		if (registerButton != null) {
			registerButton.setOnClickListener(this);
		}

		// Phone and tablet styling matches updateLayout: phones get a transparent 10dp gap with
		// 10dp side padding, tablets a 1dp line with 20dp padding on a white background.
		if (Utils.isDevicePhone()) {

			if (topDivider != null) {
				topDivider.setVisibility(View.GONE);
			}

			if (bottomDivider != null) {
				bottomDivider.setVisibility(View.GONE);
			}

			getListView().setDivider(
					getResources().getDrawable(
							R.color.transparent100_background));
			getListView().setDividerHeight(
					(int) (10 * Utils.getDeviceDensity()));

			getListView().setPadding((int) (10 * Utils.getDeviceDensity()), 0,
					(int) (10 * Utils.getDeviceDensity()), 0);

		} else {
			contentView
					.setBackgroundResource(R.color.white);
			if (topDivider != null) {
				topDivider.setVisibility(View.VISIBLE);
			}

			if (bottomDivider != null) {
				bottomDivider.setVisibility(View.VISIBLE);
			}

			getListView().setDivider(
					getResources().getDrawable(
							R.drawable.interval_horizontal));
			getListView().setDividerHeight(
					(int) (Utils.getDeviceDensity()));

			getListView().setPadding((int) (20 * Utils.getDeviceDensity()), 0,
					(int) (20 * Utils.getDeviceDensity()), 0);
		}

		updateLayout();

	}

	@Override
	public final void refreshVisibility() {
		super.refreshVisibility();
		if (activityRef != null && activityRef.get() != null) {

			// Assumes the host activity is OnerMainBW; any other activity throws
			// ClassCastException here.
			OnerMainBW softwareUpdateCheckActivity = (OnerMainBW) activityRef
					.get();
			softwareUpdateCheckActivity.applyThemeAndTitle("知識盒", false);
		}

	}

	/**
	 * Tab 0 returns an empty list because bookmarks come only from queryContents; tab 1 fetches
	 * received articles.
	 */
	@Override
	public final MyArrayList<ROContent> loadLocalContents() {
		MyArrayList<ROContent> articleList = null;
		int tab = selectedTab;
		if (tab == 1) {
			articleList = loadReceivedArticles();
		} else {
			articleList = new MyArrayList<ROContent>();
		}

		return articleList;
	}

	@Override
	public final void onContentsLoaded(MyArrayList articleList,
			String reloadscource, String updateTime) {
		super.onContentsLoaded(articleList, reloadscource, updateTime);
		// The footer stays as it is for local loads and is hidden after any other load.
		if (!"loadLocalData".equals(reloadscource)) {
			getFooterView().setVisibility(View.GONE);
		}

		if (blankMessageView != null) {
			// INVISIBLE rather than GONE keeps the message's space in the layout when there are
			// items.
			blankMessageView.setVisibility((getDataAdapter().getItems().size() == 0) ? View.VISIBLE : View.INVISIBLE);

			switch (selectedTab) {
			case 0:
				blankMessageView
						.setText(Html
								.fromHtml("<h2>目前尚未有文章被加入書籤</h2><br/>請透過文章右上設定 … 選擇加入書籤<br/>透過知識盒可快速瀏覽您所收藏的文章<br/>"));
				break;

			case 1:
				blankMessageView
						.setText(Html
								.fromHtml("<h2' >沒有人贈送文章哦</h2><br/>這裡收錄朋友贈送給您的文章<br/>您也可以透過文章右上設定 … 選擇文章贈送給朋友<br/>"));
				break;

			default:
				break;
			}

		}
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_selector_receiver:
			// Switching tabs only changes the static index; updateLayout then reloads the list for
			// that tab.
			selectedTab = 1;
			updateLayout();
			break;

		case R.id.tv_selector_bookmark:
			selectedTab = 0;
			updateLayout();
			break;


		case R.id.btn_login:
			// Adds the member page over the current content and hides the current fragment; the
			// back stack entry lets back return here.
			FragmentManager fm = ((OnerMainBW) activityRef
					.get()).getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ReaderFragment fragment = new ReaderFragment();
			ft.add(R.id.content, fragment, "MemberFragment");
			Fragment mainFragment = fm.findFragmentById(R.id.content);

			if (mainFragment != null) {
				ft.hide(mainFragment);
			}

			ft.addToBackStack(getClass().getName());
			ft.commit();
			break;

		case R.id.btn_register:
			FragmentManager fm3 = ((OnerMainBW) activityRef
					.get()).getSupportFragmentManager();
			FragmentTransaction ft3 = fm3.beginTransaction();
			BaseMemberFragment f3 = new ReaderFragment();
			// Mode 1 opens the member page in its register form; login leaves the default mode.
			f3.mode = 1;
			ft3.add(R.id.content, f3, "MemberFragment");
			Fragment mainFragment3 = fm3.findFragmentById(R.id.content);

			if (mainFragment3 != null) {
				ft3.hide(mainFragment3);
			}

			ft3.addToBackStack(getClass().getName());
			ft3.commit();

			break;

		case R.id.btn_synchronization:
			// Without a network the user gets an alert and no task starts.
			if (Utils.hasNetwork()) {
				try {
					String loadingText = "同步中";
					// The progress dialog opened here is closed by hideLoading.
					showProgress(loadingText, true, true);
					new BookmarkSyncTask(this, 0)
							.execute();
				} catch (Exception e) {
					System.out.println("目前同步失敗 " + e);
					// If starting the task throws, the layout is refreshed and the failure toast
					// shown.
					refreshLayout();
					Utils.toastText(syncFailMessage, true);
				}
			} else {
				getRootActivity().alertMessage("此功能需在網路連線下才能使用");
			}
			break;
		}

	}

	@Override
	public final void restartFragment() {
		super.restartFragment();
		updateLayout();
	}

	@Override
	public final MyArrayList<ROContent> loadRemoteContents(Integer skip) {
		MyArrayList<ROContent> pageList = null;
		if (selectedTab == 1) {
			int dataCount = getDataAdapter().getCount();
			if (dataCount > 0) {
				return new MyArrayList<ROContent>();
			}

			pageList = loadReceivedArticles();
			return pageList;
		}

		return new MyArrayList<ROContent>();
	}

	@Override
	public final MyArrayList getContentsInRange(Integer start, Integer len) {
		return queryContents(len, start); // this class's queryContents takes the count first
	}

	@Override
	public final MyArrayList<ROContent> queryContents(Integer limit, Integer skip) {
		MyArrayList<ROContent> rangeList = new MyArrayList<ROContent>();
		LinkedHashMap<String, ROContent> map = new LinkedHashMap<String, ROContent>();
		switch (selectedTab) {

		case 0:
			map = getLocalDataProvider().getArticleDataSource().getBookmarks(limit,
					skip);
			break;
		case 1:
			ArticleDataSource dataSource = getLocalDataProvider().getArticleDataSource();
			int limitValue = limit;
			int skipValue = skip;
			// Holds the data source's monitor so the query does not overlap other code locked on
			// it.
			synchronized (dataSource) {
				BaseDBAdaptor adaptor = dataSource.provider.getDatabaseAdaptor();
				map = new LinkedHashMap<String, ROContent>();
				ContentRowReader reader = new ContentRowReader(map, 1);
				// SQLite's "LIMIT offset, count" form: skip 20, limit 10 gives the 21st to 30th
				// newest received articles.
				adaptor.rawQuery("SELECT * FROM ReceiveArticles ORDER BY RecieveTime DESC LIMIT ? , ?",
						new String[]{String.valueOf(skipValue), String.valueOf(limitValue)}, reader);
			}
			break;

		}

		if (map.size() > 0) {
			System.out.println("目前contentslist  " + map.size());
			Iterator itr = map.values().iterator();
			while (itr.hasNext()) {
				ROContent articleContent = (ROContent) itr.next();
				// On the bookmark tab only rows with status "1" are listed, so rows marked for
				// deletion but not yet synced stay hidden.
				if (selectedTab == 0
						&& !articleContent.getBookmarkStatus().equals("1")) {
					continue;
				}

				rangeList.add(articleContent);
			}
		}

		return rangeList;
	}

}
