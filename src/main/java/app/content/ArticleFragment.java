/*
 * Hosts one article page. It inflates the phone_article layout, binds its switcher, scroll views,
 * ad areas and buttons, and records them in static weak-reference lists shared by every instance.
 * The section and content fields drive the action-bar title, the saved state and the position
 * reported to a ContentListCallback held weakly in callbackRef. Sharing and bookmarking go through
 * confirm dialogs whose DialogClickListener codes call back into refreshUi and addBookmark. Font
 * size, ad visibility and redraws are pushed to the two ContentDetailView fields, which the
 * sharing and font code cast to ArticleContentView.
 */
package app.content;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.n_2;

import app.article.ArticleContentView;
import app.content.detail.ContentDetailView;
import com.libs.userInterfaces.BaseViewHolder;
import app.tasks.ContentDatabaseAdaptor;
import app.touch.SwipeTouchListener;

import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.Utils;
import com.libs.dataBase.ContentListCallback;
import com.libs.dataBase.FlaggedValue;
import com.libs.framworks.BaseActivity;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.pribeno.rodata.ROContent;
import org.pribeno.rodata.ROSection;

public abstract class ArticleFragment extends BaseArticleFragment implements View.OnTouchListener
{
	/**
	 * Static, so the last onFragmentCreate of any instance sets it for all of them.
	 */
	public static String currentSectionName;
	/**
	 * Set once, when the class is first loaded, and shared by all instances; this class never
	 * reassigns it.
	 */
	public static Date loadTime;
	
	static
	{
		
		loadTime = new Date();
	}
	
	
	
	
	
	/**
	 * Not assigned in this class; it must be set before setAdVisible runs, because that method
	 * attaches the swipe listener to it.
	 */
	public ScrollView contentScrollView;

	public Menu actionMenu;
	public Boolean enabledFlag;
	public final Boolean disabledFlag;
	public Boolean initialFlag;
	public ContentDetailView leftFragment;
	public ContentDetailView rightFragment;
	/**
	 * Filled lazily by getContentIndex and stays null until a live callback has answered.
	 */
	public Integer contentPositionCache;
	/**
	 * Holds a ContentListCallback weakly, so every use here checks both the reference and its
	 * target for null.
	 */
	public WeakReference callbackRef;
	public Button bookmarkButton;
	public Button buyButton;
	public Button useQuotaButton;
	/**
	 * Only the value "1" leads prepareShare into the access checks, and it must be non-null by the
	 * time prepareShare runs.
	 */
	public String  purchaseFlag;
	public TextView titleView;
	public int zoomLevel =0;
	public View emptyView;
	
	public final String speedFactorKey;
	public final String speedStepKey;
	public final int defaultSpeedStep;
	public LinearLayout adLayout;
	public ViewGroup adBlock;
	public ViewGroup adBlock2;
	public FlaggedValue shareValue;
	public ViewGroup contentContainer;
	public BaseViewHolder holder;
	/** Ad strip state set by CallbackTask kind 6: hidden, or to be shown once the layout is visible. */
	public boolean adHidden;
	public boolean adPendingShow;
	/** Article type for which "send as present" (ab_send_present) is hidden: free (guest) articles. */
	public static final String EXCLUDED_TYPE = "3";
	/** Set by the lists that open an article: the list's title and a content still to be shown. */
	public String title;
	public ROContent pendingContent;
	/** Hooks for subclasses: after the content views are bound, when playback stops. */
	public void onContentBound() {
	}
	public void onPlaybackStopped() {
	}
	
	public ArticleFragment(){
		super();
		enabledFlag = Boolean.valueOf(true);
		disabledFlag = Boolean.valueOf(false);
		initialFlag=true;
		// The keys use the runtime class name, so each subclass gets its own entries; for
		// app.reader.ArticleFragment the step key is app.reader.ArticleFragment_speedStep.
		speedStepKey = (getClass().getName() + "_speedStep");
		defaultSpeedStep = 55;
		speedFactorKey = (getClass().getName() + "_speedFactor");
		
	}
	/**
	 * A value of 1 makes shouldKeepAlive offer a bookmark once; it is reset to 0 when the prompt
	 * is shown.
	 */
	public int pendingAction;
	@Override
	public void onFragmentCreate(Bundle savedBundles) {

		// Of the three strings read, only the guest one is kept, in the static currentSectionName;
		// without resources that field keeps its previous value.
		if(getResources()!=null){
			getResources().getString(R.string.authrize_subscriber);
			getResources().getString(R.string.authrize_member);
			currentSectionName=getResources().getString(R.string.authrize_guest);
		}
	}
	@Override
	public final View createContentView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
	{
			return paramLayoutInflater.inflate(R.layout.phone_article,paramViewGroup,false);
	}
	
	@Override
	public void onContentViewDestroyed(){
		// The ad block may be missing from the layout, so it is emptied only when it was found.
		if(adBlock!=null) {
			adBlock.removeAllViews();
		}
		
	}
	@Override
	public void onFragmentPause() {
		// The current position is handed to the list callback before the layout refresh, but only
		// while the callback is still alive.
		if(callbackRef!=null&&callbackRef.get()!=null){
			((ContentListCallback)callbackRef.get()).setCurrentPage(getContentIndex());
		}
		refreshLayout();
	}
	@Override
	public final void onSaveState(Bundle paramBundle)
	{
		if (paramBundle != null)
		{
			// Each ID is written only when present and non-empty, so a restore may find neither
			// key.
			if ((this.content != null) && (!TextUtils.isEmpty(this.content.getContentID())))
				paramBundle.putString("ContentID", this.content.getContentID());
			if ((this.section != null) && (!TextUtils.isEmpty(this.section.getSectionID())))
				paramBundle.putString("SectionID", this.section.getSectionID());
		}
	}
	public String sectionKey;
	public ScrollView secondaryScrollView;
	public ViewSwitcher contentSwitcher;
	public ScrollView mainScrollView;
	public ScrollView scrollView1;
	public ScrollView scrollView2;
	public int swipeDirection;

	public ROContent content;

	public ROSection section;

	public Integer lastPageIndex;

	public Integer pageIndex;

	/**
	 * Static lists shared by every instance; onContentViewCreated appends to the first four on
	 * every view creation, and this class removes no entries.
	 */
	public static final ArrayList viewerRefs= new ArrayList();
	public static final ArrayList fragmentRefs= new ArrayList();
	public static final ArrayList scrollRefs1= new ArrayList();
	public static final ArrayList scrollRefs2= new ArrayList();
	public static final ArrayList listRefs= new ArrayList();
	public static final ArrayList activityRefs= new ArrayList();
	@Override
	public final Boolean canPlay() {
		// Always answers true after telling the base class; setVisibleFlag does nothing here, so
		// any visibility effect comes from a subclass override.
		super.canPlay();
		setVisibleFlag(true);
		return true;
	}

	@Override
	public final Boolean canPause() {
		super.canPause();
		setVisibleFlag(false);
		return true;
	}	
	
	@Override
	public void onContentViewCreated(View paramView, Bundle paramBundle)
	{
		viewerRefs.add(new WeakReference(new Object()));
		fragmentRefs.add(new WeakReference(this));
		
		this.contentSwitcher = ((ViewSwitcher)paramView.findViewById(R.id.vs_content));
		this.scrollView1 = ((ScrollView)paramView.findViewById(R.id.sv_content1));
		this.scrollRefs1.add(new WeakReference(this.scrollView1));
		this.scrollView2 = ((ScrollView)paramView.findViewById(R.id.sv_content2));
		this.scrollRefs2.add(new WeakReference(this.scrollView2));
		// Each lookup gives null when the id is missing from the inflated layout.
		this.useQuotaButton = ((Button)paramView.findViewById(R.id.btn_use_quota));
		this.adLayout = ((LinearLayout)paramView.findViewById(R.id.ll_ad));
		this.buyButton = ((Button)paramView.findViewById(R.id.btn_gobuy));
		this.adBlock = ((ViewGroup)paramView.findViewById(R.id.rl_ad_block));
		this.adBlock2 = ((ViewGroup)paramView.findViewById(R.id.rl_ad_block2));
		Utils.checkResourceId(R.id.class , "btn_use_quota");
		Utils.checkResourceId(R.id.class , "ll_ad");
		Utils.checkResourceId(R.id.class , "btn_gobuy");
		Utils.checkResourceId(R.id.class , "rl_ad_block");
		Utils.checkResourceId(R.id.class , "rl_ad_block2");
	}

	@Override
	public void refreshVisibility() {
		super.refreshVisibility();
		// The title falls back in order: the section's name, the content's external section name,
		// the name of the section found by the content's SectionID, then the app name. content
		// must be non-null when the section has no name, and the holder must be present when the
		// external name is empty.
		if(Utils.checkApiLevel(14)&&  getActivity()!=null&&getActivity().getActionBar()!=null){
			ActionBar actionBar=getActivity().getActionBar();
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setTitle(getSection()!=null&& !TextUtils.isEmpty(getSection().getSectionName())?
					  getSection().getSectionName() : 
					 ( !TextUtils.isEmpty(content.getExternalSectionName())?content.getExternalSectionName():
					   (getHolderAsTheme().findSectionById(content.getSectionID())==null?Utils.getAppName():
						   getHolderAsTheme().findSectionById(content.getSectionID()).getSectionName())));
		}
	}
	@Override
	public final void finalize() throws Throwable
	{
		super.finalize();
	}
	public final void shareContent(String subject, final String[] targets)
	{
		// With no share value the device is told the feature is unsupported. A value without text
		// shows its key as the toast, and only a value with text opens the share chooser, falling
		// back to a toast if that throws.
		if (shareValue != null)
		{
			if (shareValue.value != null)
			{
				try {
					getHolderAsTheme().getShareApp().ShareIntent((Context) activityRef.get(), targets, "分享方式：", subject, (String) shareValue.value);
					return;
				} catch (Exception e) {
					e.printStackTrace();
					Utils.toastText("此裝置無對應程式", true, (Activity) activityRef.get());
				}
			}
			else
			{
				Utils.toastText(shareValue.key, true, (Activity) activityRef.get());
				return;
			}
		}
		else
		{
			Utils.toastText("此裝置不支援此功能", true, (Activity) activityRef.get());
		}
	}


	public ContentDetailView getLeftFragment() {
		return leftFragment;
	}
	@Override
	public final boolean onTouch(View arg0, MotionEvent arg1) {
		return false;
	}
	/**
	 * Saves the current content as a bookmark row with status and newUpdate "1", its section and
	 * the current time, then reports the outcome in an alert on the current activity.
	 */
	public final void addBookmark(){
		String str = "書籤新增失敗";
		ContentDatabaseAdaptor db = getHolderAsTheme().obtainDbAdapter();
		ContentValues initialValues = new ContentValues();
		initialValues.put("ContentID", content.getContentID());
		initialValues.put("BookmarkStatus", "1");
		initialValues.put("newUpdate", "1");
		
		initialValues.put("SectionID", content.getSectionID());
		// HH is the 24-hour clock, so 14:05 is stored as 14:05.
		initialValues.put("DateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
										.format(new Date()));
		try {
			db.open();
			// A negative insert result is read as a clash with an existing row. A row whose status
			// is not "0" is left as is and reported as already present, while status "0" is set
			// back to "1" and reported as added. If no row with that ID exists, the failure
			// message stays.
			if (db.insert("ArticleBookmarks", initialValues) < 0L) {
				if (db.isIdExists("ArticleBookmarks", "CONTENTID",
						content.getContentID())) {
					if (!db.getBookmarkStatus(content.getContentID()).equals(
							"0")) {
						str = "書籤已存在";
					} else {
						ContentValues args = new ContentValues();
						args.put("BookmarkStatus", "1");
						args.put("newUpdate", "1");
						db.updateRecord("ArticleBookmarks", content.getContentID()
								, args);
						str = "書籤新增成功";
					}
				}
			} else {
				str = "書籤新增成功";
			}
		} catch (Exception e) {
			// Any exception still closes the adapter and shows the message reached so far, for
			// example the failure text when open itself throws.
			db.close();
			((BaseActivity) com.galdador.logger.Utils.Utils.currentActivity.get()).alertMessage(null, str,
					null, true);
			return;
		}catch(Throwable t){
			// Errors that are not exceptions close the adapter, show an empty alert and are then
			// rethrown.
			db.close();
			((BaseActivity) com.galdador.logger.Utils.Utils.currentActivity.get()).alertMessage(null, "",
					null, true);
			throw t;
		}
		db.close();
		((BaseActivity) com.galdador.logger.Utils.Utils.currentActivity.get()).alertMessage(null, str,
				null, true);
	}
	public void onPurchaseRequired(){
		
	}
	public final void prepareShare(){
	
	shareValue = null;
	
	// Sharing needs a network; the dialog's code 0 only refreshes the UI.
	if (!Utils.hasNetwork())
	{
		showConfirmDialog("此功能需在網路連線下才能使用", new DialogClickListener((app.reader.ArticleFragment) this, 0), null);
		return;
	}
	// With flag "1", a purchased article, a read-all setting or any authorization lets sharing go
	// on under a progress dialog through n_2 with code 3; otherwise a dialog with code 1 refreshes
	// the UI. Other flag values go straight to onPurchaseRequired, which is empty here.
	if (purchaseFlag.equals("1")) {
			// This cast needs the instance to be an app.reader.ArticleFragment, and leftFragment
			// must be an ArticleContentView.
			ArticleFragment fragment = (app.reader.ArticleFragment) this;
			if (((boolean)((ArticleContentView) fragment.leftFragment).isPurchased())||getHolderAsTheme().isReadAllArticles()||getHolderAsTheme().config.getAuthorization() != null) {
				if(getActivity()!=null)
				((BaseActivity) getActivity()).showProgressDialog("", "查詢中。。。", false,false, null, null ,null);
				(new n_2(fragment, 3)).execute(new Void[0]);
			} else {
				this.showConfirmDialog("此功能需付費購買方可使用", new DialogClickListener(fragment, 1),null );
			}
		} else {
			onPurchaseRequired();
		}
	
	}
	@Override
	public final boolean shouldKeepAlive()
	{
		// A pending action of 1 is consumed here, so the prompt shows once: its code 2 adds the
		// bookmark and code 3 does nothing. The answer is always true.
		if (this.pendingAction == 1)
		{
			this.pendingAction = 0;
			showConfirmDialog("是否要加入書籤", new DialogClickListener(this, 2), new DialogClickListener(this, 3));
		}
		return true;
	}
	public final Integer getContentIndex(){
		// The index is looked up once and cached. While no callback is alive it stays null and is
		// retried on the next call, but a cached value is not refreshed when content changes.
		if(contentPositionCache==null&&this.callbackRef!=null&&callbackRef.get()!=null){
			contentPositionCache= ((ContentListCallback)callbackRef.get()).getContentPosition(this.content);
		}
		return contentPositionCache;
	}
	public void onLayoutChanged(){

	};
	public final void setAdVisible(Boolean paramBoolean)
	{
		// Each call replaces the swipe listener. true hides the ad strip (8 is View.GONE) and
		// turns on smooth scrolling of mainScrollView, which must then be set; false shows it (0
		// is View.VISIBLE). Visibility is only set when it differs.
		contentScrollView.setOnTouchListener(new SwipeTouchListener(this,paramBoolean));
		if (paramBoolean)
        {
            if ((this.adLayout != null) && (this.adLayout.getVisibility() != 8))
                this.adLayout.setVisibility(8);
            this.mainScrollView.setSmoothScrollingEnabled(true);
        }
        else
        {
            if ((this.adLayout != null) && (this.adLayout.getVisibility() != 0))
            {
                this.adLayout.setVisibility(0);
            }
        }
		// Subclasses adjust their layout through this hook after each change.
		onLayoutChanged();
	}
	public void onToolbarChanged(Boolean visible){

	};
	public final void applyFontSize(float fontSize)
	{
		ArticleFragment fragment = (app.reader.ArticleFragment) this;
		// Unit 1 is TypedValue.COMPLEX_UNIT_SP, so a fontSize of 16 gives a 16sp kicker with 1.3
		// times line spacing. Each side is skipped when absent, and both must be
		// ArticleContentView.
		if (fragment.leftFragment != null)
		{
			((ArticleContentView) fragment.leftFragment).kickerView.setTextSize(1, fontSize);
			((ArticleContentView) fragment.leftFragment).kickerView.setLineSpacing(0.0F, 1.3F);
			((ArticleContentView) fragment.leftFragment).setFontSize(fontSize);
		}
		if (fragment.rightFragment != null)
		{
			((ArticleContentView) fragment.rightFragment).kickerView.setTextSize(1, fontSize);
			((ArticleContentView) fragment.rightFragment).kickerView.setLineSpacing(0.0F, 1.3F);
			((ArticleContentView) fragment.rightFragment).setFontSize(fontSize);
		}
	}
	@Override
	public void restartFragment() {
		// The toolbar hook gets null rather than a visibility, and each detail view present is
		// redrawn after the base restart.
		super.restartFragment();
		onToolbarChanged(null);
		if(getLeftFragment()!=null)
			getLeftFragment().redrawContentDetail();
		if(getRightFragment()!=null)
			getRightFragment().redrawContentDetail();
	}
	public ContentDetailView getRightFragment() {
		return rightFragment;
	}
	public ROSection getSection() {
		return section;
	}
	/**
	 * Returns false and changes nothing here; canPlay and canPause call it, so overriding it is
	 * how a subclass reacts to them.
	 */
	public boolean setVisibleFlag(Boolean flag){
		return false;
	}
}
